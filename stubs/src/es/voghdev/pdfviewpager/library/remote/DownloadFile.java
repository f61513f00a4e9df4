/*
 * Stand-in for es.voghdev.pdfviewpager (see PDFViewPager): what RemotePDFViewPager tells of its download.
 */
package es.voghdev.pdfviewpager.library.remote;

/**
 * Has no download method in the stub, unlike the library's DownloadFile.
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
