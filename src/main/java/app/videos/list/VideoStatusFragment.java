package app.videos.list;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayStatusesActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

/**
 * The video statuses in a grid: a tap plays the status, the download button saves it.
 */
public class VideoStatusFragment extends ImageStatusFragment {

    @Override
    public ArrayList<fileInfo> statuses() {
        return Glob.mAllVideoStatusesList;
    }

    @Override
    public Class<?> viewer() {
        return VideoPlayStatusesActivity.class;
    }
}
