/*
 * Shows one category's videos from a paged web API in a two-column grid. Further pages load as the
 * user scrolls near the end, and the shown items are filtered by the activity's shared search
 * field. TokenFetchTask POSTs to Glob.token_url, stores the JSON "token" and calls loadVideos,
 * which enqueues a Retrofit call for page currentPage + 1 with that token as a bearer header. A
 * 401 answer, or a body without totalRecords, triggers a new token fetch. On a good page the items
 * are appended to allVideos, currentPage advances, and the adapter's displayVideos is swapped. The
 * loading and lastPage flags gate the scroll listener.
 */
package app.videos.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.StatusData;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {
    /**
     * Items of the most recently received page.
     */
    public List<VideosData> currentVideos = new ArrayList<>();
    /**
     * Every item loaded so far, in page order.
     */
    public List<VideosData> allVideos = new ArrayList<>();
    public boolean loading = false;
    public boolean lastPage = false;
    public String token = null;
    /**
     * Number of pages received; 0 before the first arrives.
     */
    public int currentPage = 0;
    /**
     * Page size from the last answer; while it is 0, the scroll check totalItemCount >=
     * recordsPerPage always passes.
     */
    public int recordsPerPage = 0;

    /**
     * Category number read from the "pos" argument; stays 0 without arguments.
     */
    public int position;
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout rv_load_more;

    public LinearLayout noDataLayout;

    public GridLayoutManager layoutManager;
    public Integer totalRecords;

    /**
     * Page count from the last answer; null until the first answer arrives.
     */
    public Integer totalPages;
    public int[] explicitAdPositions = {3, 4, 5};

    /**
     * Set by every loadVideos call; TokenFetchTask reads it to choose between a first load and a
     * further page.
     */
    public boolean isLoadStart = false;


    public VideoListFragment() {
        int positionRand = explicitAdPositions[new Random().nextInt(explicitAdPositions.length)];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once here and used by loadVideos for every request.
            position = getArguments().getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_item_fragment, container, false);


        recyclerView = view.findViewById(R.id.recyclerview);
        rv_load_more = view.findViewById(R.id.rv_load_more);

        noDataLayout = view.findViewById(R.id.no_data_found);

        // Paging state is reset each time a view is made, but token is kept, so a recreated view
        // can reuse it below.
        this.allVideos = new ArrayList<>();
        this.currentPage = 0;
        this.loading = false;
        this.lastPage = false;
        this.recordsPerPage = 0;

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoAdapter(getContext());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // The loading flag blocks a second request while one is pending. It is cleared
                // when a non-empty page arrives or the request fails.
                boolean shouldLoadMoreItems = !loading && !lastPage;

                // Example: 6 visible children starting at 14 with 20 items gives 20 >= 20, so the
                // end is reached.
                boolean endHasBeenReached = (visibleItemCount + firstVisibleItem) >= totalItemCount;
                // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is shown.
                boolean isDataVisible = firstVisibleItem >= 0;
                // Example: 20 items with 10 per page passes.
                boolean moreInItems = (totalItemCount >= recordsPerPage);

                boolean isLoadMore = isDataVisible && endHasBeenReached && moreInItems && shouldLoadMoreItems;

                new StringBuilder().append(isLoadMore);
                if (isLoadMore) {
                    // Passes while currentPage is at most totalPages; the lastPage flag, set once
                    // they become equal, already stops the listener before that.
                    if (totalPages >= currentPage) {

                        if (rv_load_more.getVisibility() == View.GONE) {
                            rv_load_more.setVisibility(View.VISIBLE);
                        }
                        // The spinner shown here is hidden in loadVideos once an answer or a
                        // failure arrives.
                        loadVideos(false, token);


                    }
                }
            }
        });

        // With a kept token, page 1 loads at once; otherwise the token is fetched first and
        // TokenFetchTask then calls loadVideos.
        if (token != null) {
            loadVideos(true, token);
        } else {
            new TokenFetchTask().execute();
        }

        // The watcher is stored so onDestroyView can take it off the static field; a watcher left
        // there would keep this view's adapter reachable and filter it on every keystroke.
        AllVideoActivity.searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // A new Filter each keystroke; its result replaces displayVideos on the UI thread.
                new VideoFilter(adapter).filter(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        return view;
    }

    /** The watcher that this view put on the shared search field; it goes with the view. */
    public TextWatcher searchWatcher;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AllVideoActivity.searchEditText.removeTextChangedListener(searchWatcher);
    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Null until the first filter pass, which saves displayVideos here as the source for all
         * later passes.
         */
        public List<VideosData> originalVideos;
        public Context context;
        /**
         * What the grid shows and what the click positions index into.
         */
        public List<VideosData> displayVideos;

        // Outer fragment, read by the item click listeners
        public final VideoListFragment fragment = VideoListFragment.this;

        public VideoAdapter(Context context) {
            this.context = context;
            this.displayVideos = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
            return new VideoViewHolder(view);

        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            final VideoViewHolder viewHolder = (VideoViewHolder) holder;


            // Both branches bind the same title, thumbnail and marquee; only the click listener
            // differs, SearchVideoClickListener when connected and VideoItemClickListener
            // otherwise.
            if (Glob.isInternetConnection(context)) {
                viewHolder.tempBigLayout.setVisibility(View.GONE);
                viewHolder.cardView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(displayVideos.get(position).getTitle());

                Glide.with(context)
                        .load(displayVideos.get(position).getThumb())
                        .into(viewHolder.thumbView);

                // The marquee only scrolls while the view is selected and kept to a single line.
                viewHolder.titleView.setSelected(true);
                viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder.titleView.setSingleLine(true);

                // The listener captures the bind-time position in displayVideos.
                viewHolder.cardView.setOnClickListener(new SearchVideoClickListener(this, position));


            } else {
                viewHolder.tempBigLayout.setVisibility(View.GONE);
                viewHolder.cardView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(displayVideos.get(position).getTitle());

                Glide.with(context)
                        .load(displayVideos.get(position).getThumb())
                        .into(viewHolder.thumbView);

                viewHolder.titleView.setSelected(true);
                viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder.titleView.setSingleLine(true);

                viewHolder.cardView.setOnClickListener(new VideoItemClickListener(this, position));
            }
        }


        @Override
        public int getItemCount() {
            return displayVideos.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbView;
            public TextView titleView;
            public CardView cardView;

            public final FrameLayout tempBigLayout;
            public final FrameLayout adPlaceholder;

            public VideoViewHolder(View itemView) {
                super(itemView);

                thumbView = itemView.findViewById(R.id.item_thumb);
                titleView = itemView.findViewById(R.id.name);
                cardView = itemView.findViewById(R.id.cardview);

                CardView view1 = (CardView) itemView.findViewById(R.id.view1);

                // Thumbnail width is half the screen width and height is the screen width divided
                // by 1.4; e.g. 1080 px gives width 540 and height 771. The params are changed in
                // place before the view is first laid out.
                float displaysize = context.getResources().getDisplayMetrics().widthPixels;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.thumbView.getLayoutParams();
                layoutParams.height = (int) (displaysize / 1.4);
                layoutParams.width = (int) (displaysize / 2.0f);

                this.tempBigLayout = itemView.findViewById(R.id.lytTempBig);
                Space space = itemView.findViewById(R.id.space);
                this.adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);

            }
        }
    }

    /**
     * The page after currentPage is asked for; currentPage moves on when that page arrives.
     */
    public void loadVideos(final boolean isFirst, String mToken) {
        // Both flags are set before the call is enqueued, so the scroll listener starts no second
        // request.
        isLoadStart = true;
        this.loading = true;
        Call<StatusData> call;

        mToken = "Bearer " + mToken;

        // Category 1 is sent as "0", and any other as its own number, e.g. 4 as "4".
        if (this.position == 1) {
            call = ApiClient.getVideoStatusClient().getVideoList(Glob.main_video_url, mToken, String.valueOf(this.currentPage + 1), "0");
        } else {
            String.valueOf(this.position);
            call = ApiClient.getVideoStatusClient().getVideoList(Glob.main_video_url, mToken, String.valueOf(this.currentPage + 1), String.valueOf(position));
        }

        call.enqueue(new Callback<StatusData>() {
            @Override
            public void onResponse(Call<StatusData> call, retrofit2.Response<StatusData> response) {
                // Retrofit gives a null body for non-2xx answers.
                StatusData statusData = response.body();
                // An error answer ends the load, so scrolling can ask again; a refused token (401)
                // is fetched anew first.
                if (statusData == null) {
                    loading = false;
                    rv_load_more.setVisibility(View.GONE);
                    if (response.code() == 401) {
                        new TokenFetchTask().execute();
                    }
                }
                if (statusData != null) {
                    totalRecords = statusData.getTotalRecords();

                    // A body without totalRecords is handled like a refused token: a new one is
                    // fetched and TokenFetchTask loads again; loading stays true until then.
                    if (totalRecords == null) {
                        new TokenFetchTask().execute();
                    } else {
                        // Advances before the page is checked, so even an empty page counts.
                        currentPage++;
                        Integer pages = statusData.getTotalPages();
                        totalPages = statusData.getTotalPages();
                        currentVideos = statusData.getData();

                        allVideos.addAll(currentVideos);
                        recordsPerPage = statusData.getRecordsPage();

                        // An empty page shows the no-data layout and hides the spinner; the grid
                        // keeps what it had.
                        if (currentVideos.isEmpty()) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            rv_load_more.setVisibility(View.GONE);
                        } else {
                            // Later pages put a copy of allVideos into displayVideos, while the
                            // first load shares allVideos itself; either way any active filter
                            // gives way to the full list.
                            if (!isFirst) {
                                adapter.displayVideos = new ArrayList<>();
                                adapter.displayVideos.addAll(allVideos);
                                adapter.notifyDataSetChanged();
                                if (rv_load_more.getVisibility() == View.VISIBLE) {
                                    rv_load_more.setVisibility(View.GONE);
                                }
                            } else {
                                adapter.displayVideos = allVideos;
                                adapter.notifyDataSetChanged();
                                if (rv_load_more.getVisibility() == View.VISIBLE) {
                                    rv_load_more.setVisibility(View.GONE);
                                }
                            }

                            loading = false;
                            // Integer pages is unboxed for the comparison; e.g. with 3 pages, the
                            // third answer makes currentPage 3 and sets lastPage.
                            if (currentPage == pages) {
                                lastPage = true;
                            }
                            // INVISIBLE keeps the layout's space, unlike GONE.
                            noDataLayout.setVisibility(View.INVISIBLE);


                        }

                    }

                }

            }

            @Override
            public void onFailure(Call<StatusData> call, Throwable t) {
                call.cancel();
                // Clearing loading lets the next scroll retry the same page, as currentPage did
                // not move.
                loading = false;
                rv_load_more.setVisibility(View.GONE);
            }

        });
    }


    /**
     * Fetches a token on a background thread with an empty-form POST; onPostExecute runs on the UI
     * thread, stores the token and starts loadVideos.
     */
    public class TokenFetchTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {
            String responseBody = null;
            try {
                OkHttpClient client = new OkHttpClient();

                RequestBody formBody = new FormBody.Builder()
                        .build();

                Request request = new Request.Builder()
                        .url(Glob.token_url)
                        .post(formBody)
                        .build();

                Response response = client.newCall(request).execute();
                String responseText = "doInBackground: " + response;

                String bodyText = "doInBackground: " + response.body();
                // A non-2xx answer is closed and turned into an IOException, caught below, so the
                // result is null and no load starts.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                // string() reads the whole body.
                responseBody = response.body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "token" is absent; it is caught and no
                    // load starts.
                    String token = jsonObject.getString("token");
                    VideoListFragment.this.token = token;

                    // On the first open isLoadStart is false, so this is a first load with no
                    // spinner; after a 401 during paging it is true, so the spinner shows and the
                    // next page is requested as a further page.
                    boolean isFirst = isLoadStart == false ? true : false;
                    if (isLoadStart != false) {
                        if (rv_load_more.getVisibility() == View.GONE) {
                            rv_load_more.setVisibility(View.VISIBLE);
                        }
                    }

                    loadVideos(isFirst, VideoListFragment.this.token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
