package app.videos.list;

import android.content.Intent;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

/**
 * The third status tab: the statuses saved into the app folder, which WhatsAppActivity reloads on
 * every resume. A tap opens the saved file in the player or the image viewer.
 */
public class OnlineStatusFragment extends ImageStatusFragment {

    @Override
    public ArrayList<fileInfo> statuses() {
        return Glob.mAllSavedStatusesList;
    }

    @Override
    public void onItemClick(int position) {
        String filePath = statuses().get(position).getFilePath();
        Intent intent = new Intent(getContext(), filePath.endsWith(".mp4") ? VideoPlayActivity.class : ViewImageActivity.class);
        intent.putExtra("filepath", filePath);
        intent.putExtra("pos", position);
        startActivity(intent);
    }
}
