/*
 * Declares an empty package-private class with no members.
 */
package pridevia.webfiledownloader;

class DownloadHelper {}
