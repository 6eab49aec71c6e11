// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.FileServerDownloader;

/** The stand-in has no file-server protocol: such files are fetched over HTTP like any other. */
public class FetchFileServerDownloader extends HttpUrlConnectionDownloader implements FileServerDownloader {
}
