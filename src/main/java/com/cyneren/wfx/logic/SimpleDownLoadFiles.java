/*
 * Download listener that saves each file under a millisecond-timestamp .jpg name from
 * DataSource.getWfxNineFile, ignoring the position, asks for the "_big.jpg" suffix, and does
 * nothing when downloads finish.
 */
package com.cyneren.wfx.logic;

import com.cyneren.wfx.comm.DataSource;

import java.io.File;
import java.util.List;

public class SimpleDownLoadFiles implements DownLoadFilesLogic.IDownloadFilesListener {
    @Override
    public File getSaveFileName(int position) {
        return DataSource.getWfxNineFile(System.currentTimeMillis() + ".jpg");

    }

    @Override
    public void downLoadFileFinished(List<File> downLoadFiles) {

    }

    @Override
    public String getDownFileSuffix(int position) {
        return "_big" + ".jpg";
    }
}
