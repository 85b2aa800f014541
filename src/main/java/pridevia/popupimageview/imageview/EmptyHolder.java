/*
 * Declares a package-private class with no fields or methods.
 */
package pridevia.popupimageview.imageview;

class EmptyHolder
{
}
