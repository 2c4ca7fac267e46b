/*
 * Drives a three-level province, city and district picker from a JSON asset. loadAreas parses the
 * asset into the areas list, and onAreaSelected uses a type code to choose which level to show in
 * the view's RecyclerView. Clicking a province or city starts a new AreaChooseActivity carrying
 * the chosen indexes and type, then finishes the current screen. onAreaSelected indexes into
 * areas, so loadAreas must have filled it in the same presenter first. Clicking a district
 * assembles the names and codes and hands them back through EventBus and the activity result.
 */
package com.pelbenor.youyou.ui.activity.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.AreaBean;
import com.pelbenor.youyou.receiver.event.PairEvent;
import com.pelbenor.youyou.ui.activity.mine.AreaChooseActivity;
import com.pelbenor.youyou.ui.activity.mine.view.AreaChooseView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AreaPresenter extends BasePresenter<AreaChooseView> {

    /**
     * Provinces in asset order; each holds its cities, and each city holds its districts. The
     * province and city indexes passed between screens are positions in these lists.
     */
    private ArrayList<AreaBean> areas = new ArrayList<>();

    public AreaPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }


    /**
     * Clearing first keeps repeated calls from duplicating entries. Each array element is turned
     * back into a JSON string and parsed by Gson into an AreaBean. If reading or parsing throws,
     * the loading indicator is still dismissed, and areas keeps only the entries added before the
     * failure.
     */
    public void loadAreas() {
        try {
            areas.clear();
            activity.showLoading();
            InputStream inputStream = activity.getAssets().open("area.all.json");
            String stringJson = readStream(inputStream);
            JSONArray jSONArray = new JSONArray(stringJson);
            for (int i = 0; i < jSONArray.length(); i++) {
                String singleJson = jSONArray.getJSONObject(i).toString();
                AreaBean areaBean = new Gson().fromJson(singleJson, AreaBean.class);
                areas.add(areaBean);
            }
            activity.dismissLoading();
            AppLogger.logInfo("地区    --------" + stringJson);
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissLoading();
        }
    }

    /**
     * Joins the lines with no separator and trims the result. Dropping line breaks leaves valid
     * JSON intact, since JSON strings cannot contain raw newlines.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        InputStreamReader in = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(in);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        String cityJson = sb.toString().trim();
        return cityJson;
    }

    /**
     * Type 1 shows the cities of provinceIndex, type 2 shows the districts of cityIndex in that
     * province, and any other value shows the provinces. For example, type 2 with indexes 3 and 1
     * lists the districts of city 1 in areas[3]. cityIndex is read only for type 2, and an index
     * outside its list throws IndexOutOfBoundsException.
     */
    public void onAreaSelected(int type, final int provinceIndex, final int cityIndex) {
        AppLogger.logInfo("地区选择---------type   " + type + "   provinceIndex   " + provinceIndex + "        cityIndex   " + cityIndex);
        if (type == 1) {
            List<AreaBean.CitylistBean> cityList = areas.get(provinceIndex).getCitylist();
            showCityList(cityList, provinceIndex);
        } else if (type == 2) {
            List<AreaBean.CitylistBean> citylist = areas.get(provinceIndex).getCitylist();
            List<AreaBean.CitylistBean.ArealistBean> arealist = citylist.get(cityIndex).getArealist();
            showDistrictList(arealist, provinceIndex, cityIndex);
        } else {
            showProvinceList();
        }
    }

    private void showProvinceList() {
        // Each row shows only the name, and the clicked row's position becomes the province index.
        LQRAdapterForRecyclerView adapter = new LQRAdapterForRecyclerView<AreaBean>(activity, areas,
                R.layout.item_area_rv) {
            @Override
            public void convert(LQRViewHolderForRecyclerView viewHolderRV, AreaBean item, int position) {
                viewHolderRV.setText(R.id.tvName, item.getName());
            }
        };
        getView2().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((helper, parent, itemView, position) -> {
            onProvinceItemClicked(helper, parent, itemView, position);
        });
    }

    /**
     * Starts the next level with type 1 and the province position, then finishes this screen so
     * the previous level does not stay behind it.
     */
    private void onProvinceItemClicked(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(activity, AreaChooseActivity.class);
        intent.putExtra("province_index", position);
        intent.putExtra("type", 1);
        activity.startIntent(intent);
        activity.finish();
    }

    private void showCityList(final List<AreaBean.CitylistBean> cityList, final int provinceIndex) {
        LQRAdapterForRecyclerView adapter = new LQRAdapterForRecyclerView<AreaBean.CitylistBean>(activity, cityList,
                R.layout.item_area_rv) {
            @Override
            public void convert(LQRViewHolderForRecyclerView viewHolderRV, AreaBean.CitylistBean cityBena, int position) {
                viewHolderRV.setText(R.id.tvName, cityBena.getName());
            }
        };
        getView2().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((helper, parent, itemView, position) -> onCityItemClicked(provinceIndex, helper, parent, itemView, position));
    }

    /**
     * Carries the province index forward and adds the clicked position as city_index with type 2,
     * which makes the next screen list districts.
     */
    private void onCityItemClicked(int provinceIndex, LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(activity, AreaChooseActivity.class);
        intent.putExtra("province_index", provinceIndex);
        intent.putExtra("city_index", position);
        intent.putExtra("type", 2);
        activity.startIntent(intent);
        activity.finish();


    }

    private void showDistrictList(final List<AreaBean.CitylistBean.ArealistBean> arealist,
                                  final int provinceIndex, final int cityIndex) {
        LQRAdapterForRecyclerView adapter =
                new LQRAdapterForRecyclerView<AreaBean.CitylistBean.ArealistBean>(activity, arealist,
                        R.layout.item_area_rv) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView viewHolderRV, AreaBean.CitylistBean.ArealistBean arealist, int position) {
                        viewHolderRV.setText(R.id.tvName, arealist.getName());
                    }
                };
        getView2().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((helper, parent, itemView, position) -> onDistrictItemClicked(provinceIndex, cityIndex, arealist, helper, parent, itemView, position));

    }

    /**
     * Names are joined with hyphens and codes with commas, in province, city, district order. For
     * names P, C, D with codes 1, 2, 3 this gives "P-C-D" and "1,2,3". Both strings are posted as
     * a PairEvent to EventBus subscribers and also set as the extras area and AREA_CODE in a
     * RESULT_OK result before the screen finishes.
     */
    private void onDistrictItemClicked(int provinceIndex, int cityIndex, List arealist, LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        String provinceName = areas.get(provinceIndex).getName();
        String cityName = areas.get(provinceIndex).getCitylist().get(cityIndex).getName();
        String districtName = ((AreaBean.CitylistBean.ArealistBean) arealist.get(position)).getName();


        String provinceCode = String.valueOf(areas.get(provinceIndex).getCode());
        String cityCode = String.valueOf(areas.get(provinceIndex).getCitylist().get(cityIndex).getCode());
        String disctrictCode = String.valueOf(((AreaBean.CitylistBean.ArealistBean) arealist.get(position)).getCode());


        String address1 = provinceName + "-" + cityName + "-" + districtName;
        String areaCode = provinceCode + "," + cityCode + "," + disctrictCode;

        EventBus.getDefault().post(new PairEvent(areaCode, address1));


        Intent intent = new Intent();
        intent.putExtra("area", address1);
        intent.putExtra("AREA_CODE", areaCode);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }
}
