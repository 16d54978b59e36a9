/*
 * Shows the history of one ball, which is passed in the intent as the serializable extra "ball".
 * The screen has a Baidu map centred on the ball with a marker, and a paged record list below it.
 * setupView first finds the list and map container, then configures the map, centres it, and adds
 * the marker, and each step uses what the step before it set. Records are requested by ball id.
 * handleBallRecordList clears the list on the first position, appends the rows, and moves
 * pageIndex forward by the number of rows held. A button jumps the list back to its first row.
 */
package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alstudio.view.image.AutoBgButton;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.ScrollDisableMapView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class BallRecordActivity extends TitleBarActivity implements PullRefreshAndLoadMoreNewView.LoadStateListener{
    private final String pageName = "BallRecordActivity";
    /**
     * The adapter holds this same list, so it is changed in place and then refreshed.
     */
    private ArrayList<BallRecordItem> records = new ArrayList<>();
    private BallRecordAdapter adapter;
    /**
     * This is the 1-based position of the next row to request. Each reply sets it to
     * records.size() + 1.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    private MapView mapView;
    private PullRefreshAndLoadMoreNewView recordList;
    /**
     * Holds the string cursor from the last successful reply's strData1.
     */
    private String nextCursor;
    private ScrollDisableMapView mapContainer;
    private BaiduMap baiduMap;

    /**
     * The map setup and every record request read this ball, so the intent must carry it.
     */
    private Ball ball;
    AutoBgButton bottomButton;
    /**
     * The marker icon is built once, when the activity is created.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.hydrangea_floated1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, pageName);
        // This must be read before setupView, which centres the map on the ball and places its
        // marker.
        ball = (Ball) getIntent().getSerializableExtra("ball");
        setupView(null);
        requestActivityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Task finished
     */
    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    /**
     * init view and assign value
     */
    @Override
    protected void setupView(View v) {
        super.setupView(v);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        setCenterTextViewMessage(getString(R.string.ball_record));
        hideRightButton(true);
        setTitleBarActivityContentView(R.layout.activity_ball_record);

        // initList fetches mapView, initMap needs it to obtain baiduMap, and the last two calls
        // need baiduMap, so the order matters.
        initList();
        initMap();
        moveMapToBall();
        addBallMarker(ball);
    }

    private void initList(){
        bottomButton = (AutoBgButton) findViewById(R.id.btn_to_bottom);
        recordList = (PullRefreshAndLoadMoreNewView) findViewById(R.id.record_list);
        recordList.updateLoadMoreState(false);
        recordList.disableItemClick();
        recordList.setLoadStateListener(this);
        recordList.setDivider(getResources().getDrawable(R.drawable.shape_line_color));
        recordList.setDividerHeight(0);
        adapter = new BallRecordAdapter(this, records);
        recordList.setAdapter(adapter);
        bottomButton.setOnClickListener(this);
        mapContainer = (ScrollDisableMapView) findViewById(R.id.map_container);
        mapView = mapContainer.getMapView();
        bindScrollListener(recordList.getListView());
    }

    private void initMap(){
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Zoom is limited to the range 4–17. moveMapToBall opens at 17, the closest allowed level.
        baiduMap.setMaxAndMinZoomLevel(17.0f, 4.0f);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    /**
     * 定位球的位置
     */
    private void moveMapToBall(){
        MapStatus.Builder builder = new MapStatus.Builder();
        // The ball's latitude and longitude are strings, and any that fail to parse become 0.0.
        builder.target(new LatLng(NumberUtil.parseDouble(ball.getLat(),0.0),NumberUtil.parseDouble(ball.getLng(),0.0))).zoom(17.0f);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Coordinates in ball.lat and ball.lng that fail to parse fall back to 0.0, as in
     * moveMapToBall.
     */
    private void addBallMarker(Ball ball){
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(NumberUtil.parseDouble(ball.lat, 0.0), NumberUtil.parseDouble(ball.lng, 0.0)))
                .icon(markerIcon).zIndex(0).period(4).anchor(0.5f, 0.5f);
        Bundle bundle = new Bundle();
        // The ball is attached to the marker so that whatever reads the marker's extra info can
        // find which ball it shows.
        bundle.putSerializable("ball", ball);
        options.extraInfo(bundle);
        baiduMap.addOverlay(options);
    }


    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        showLoadingProgress();

        requestRecords();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_to_bottom:
                // Selecting position 0 scrolls the list to its first row.
                recordList.getListView().setSelection(0);
                break;
            default:
                break;
        }
    }

    private void requestRecords(){
        if (App.isSendDataEnable()){
            IqRequests.requestBallRecord(ball.getBallid(),pageIndex,pageSize);
        }
    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView v) {
        if (App.isSendDataEnable()){
            requestRecords();
        }else{
            recordList.onLoadCompleted();
        }
    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView v) {
        if (App.isSendDataEnable()){
            // Resetting to 1 makes the reply handler replace the list instead of appending to it.
            pageIndex = 1;
            requestRecords();
        }else{
            recordList.onLoadCompleted();
        }
    }

    @Override
    public void handleBallRecordList(ALXmppEvent event) {
        super.handleBallPopList(event);
        dismissLoadingProgress();
        // The indicators stop whatever the response code. A failed reply leaves the rows and
        // pageIndex as they were.
        recordList.onLoadCompleted();
        if (event.getResponseCode() == 0){
            ArrayList<BallRecordItem> datas = (ArrayList<BallRecordItem>) event.getData();
            this.nextCursor = event.getStrData1();
            // Load-more stays on only while a reply brings back a full page of rows.
            recordList.updateLoadMoreState(datas.size() >= pageSize);
            // Only a request from position 1 discards the old rows.
            if (pageIndex == 1){
                records.clear();
            }

            records.addAll(datas);
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            // For example, 20 rows then 20 more set pageIndex to 21 and then 41.
            pageIndex = records.size() + 1;

        }
    }

    private void bindScrollListener(ListView listView){
        // The list's scroll events go to a RecordScrollListener built with this activity.
        listView.setOnScrollListener(new RecordScrollListener(this));
    }
}
