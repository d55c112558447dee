/*
 * Grid screen listing the app modules: it creates an AppsPresenter, draws header items across the
 * full width and module items four to a row, and turns a module tap into navigation. update
 * triggers the presenter's load, and the view factory builds each cell by view type, with every
 * module cell sharing itemClickListener. A tap opens either a local proposal list screen or
 * WebBaseActivity, with settings passed in a Bundle, and records an analytics event.
 */
package com.calvivik.m.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calvivik.junbaoge.R;
import com.calvivik.m.AppContext;
import com.calvivik.m.activity.WebBaseActivity;
import com.calvivik.m.apps.response.ModulesBean;
import com.calvivik.m.commons.buscomponent.listview.BaseItemView;
import com.calvivik.m.commons.buscomponent.listview.BaseListPresenter;
import com.calvivik.m.commons.buscomponent.listview.BaseListView;
import com.calvivik.m.commons.buscomponent.listview.LineAdapter;
import com.calvivik.m.commons.buscomponent.listview.ViewFactory;
import com.calvivik.m.data.bean.CardInfo;
import com.calvivik.m.proposal_v2.ui.ActProposalList;
import com.calvivik.m.utils.AnalyticsUtils;
import com.calvivik.m.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class AppsView extends BaseListView implements LineAdapter.SpanSizeListener {


    @Override
    protected BaseListPresenter createPresenter() {
        return createAppsPresenter();
    }

    public AppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsView(Context context) {
        this(context, null);
    }

    public AppsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers this view as the span-size source, so the grid asks getSpanSize for every view
        // type.
        mRefreshLayout.setRefreshNeeded(false);
        mLineAdpater.setSpanSizeListener(this);
    }


    @Override
    protected ViewFactory createViewFactory() {
        return this::createItemView;
    }

    /**
     * Maps view types to cells: 0 is a header, while 1, 2 and 4 are module cells wired to
     * itemClickListener. Any other type yields null.
     */
    private BaseItemView createItemView(int type) {
        if (type == 0){
            return new AppsTitleView(getContext());
        }
        else if (type == 1 || type == 2 || type == 4){
            AppsViewItem viewItem = new AppsViewItem(getContext());
            viewItem.setOnClickViewListener(itemClickListener);
            return viewItem;
        }
        else {
            return null;
        }
    }

    /**
     * Packs the page settings into extras under fixed keys. When openNaitve is true, the title
     * extra is an empty string and webTitle is not used.
     */
    private void openWebPage(boolean openNaitve,String webTitle, String webLink,boolean hideTitleBar){
        Intent intent = new Intent(getContext(),WebBaseActivity.class);
        Bundle bundle = new Bundle();
        if (openNaitve) {
            bundle.putString("web_type_title", "");
        }else {
            bundle.putString("web_type_title", webTitle);
        }
        bundle.putInt("web_type_fragment", 111);
        bundle.putBoolean("web_type_hide_toolbar",hideTitleBar);
        bundle.putString("web_type_link", webLink);
        intent.putExtras(bundle);
        getContext().startActivity(intent);

    }

    /**
     * The order of checks matters: modules with status 1 or lower only get a toast, then special
     * titles are matched by name, and anything left falls back to the generic web page.
     */
    public BaseItemView.OnClickViewListener itemClickListener = new BaseItemView.OnClickViewListener() {
        @Override
        public void onClickView(View view, Object... datas) {
            ModulesBean module = (ModulesBean) datas[0];
            if (module ==null){
                return;
            }
            // A status of 1 or below is treated as not yet available and shows only a waiting
            // message.
            if (module.getStatus() <=1){
                ToastUtils.show(getContext(), getContext().getString(R.string.str_wait));
                return;
            }
            String link = module.getModuleUrl();
            String title = module.getModuleName();
            //如果是计划书  直接跳转到本地
            if (title.equals("计划书")){
                Intent intent = new Intent(getContext(), ActProposalList.class);
                getContext().startActivity(intent);
                AnalyticsUtils.onEventWithAgentId("app_proposal_v270");
                return;
            }
            // This title opens a fixed page instead of the module's own URL, with the toolbar
            // hidden and the title shown.
            if (title.equals("寿险百科")) {
                String wikiUrl = "http://app.example/vue/#/wiki?isBack=true";
                openWebPage(false, title, wikiUrl,true);
                AnalyticsUtils.onEventWithAgentId("app_wiki_v270");
                return;
            }
            // Appends the user's card details to the module URL as extra query parameters; if
            // there is no card info, the URL is used unchanged.
            if ( "在线客服".equals(title)) {
                CardInfo cardInfo = AppContext.getCurrentUser().getCardInfo();

                String par = "";
                if (cardInfo != null) {

                    String sex = cardInfo.getSexValue();
                    String licenseNo = cardInfo.getLicenseNo();
                    // An empty license number becomes an empty string, and it is appended without
                    // URL encoding, unlike the sex value.
                    if (TextUtils.isEmpty(licenseNo)) {
                        licenseNo = "";
                    }
                    // par begins with '&', so it is joined straight onto link. Example: sex value
                    // X gives "&sex=X&certif_type=<encoded text>&certif=" followed by the license
                    // number.
                    try {
                        par = "&sex="+URLEncoder.encode(sex, "utf-8")+"&certif_type="+URLEncoder.encode("执业证", "utf-8")+"&certif="+licenseNo;
                    }catch (UnsupportedEncodingException ue){
                        par = "";
                    }
                }

                openWebPage(true, title, link + par,true);

                AnalyticsUtils.onEventWithAgentId("app_kefu_v270");

                return;
            }
            // Generic case: the module URL opens with the toolbar shown. Type-1 modules log one
            // event name and every other type logs the other, each with the agent id and the
            // module name attached.
            openWebPage(true, title, link,false);
            HashMap<String, String> map = new HashMap<>();
            map.put("agentId",String.valueOf(AppContext.getCurrentUser().getUserId()));
            String event = "";
            if (module.getModuleType() == 1) {
                event = "app_zhanye_v270";
            }else {
                event = "app_service_v270";
            }
            AnalyticsUtils.onEvent(event,map,module.getModuleName());
        }
    };

    protected AppsPresenter createAppsPresenter() {
        return new AppsPresenter(getContext(), this);
    }

    /**
     * Passes the data on to the presenter after the base update, but the presenter ignores it and
     * reloads.
     */
    @Override
    public void update(Object... datas) {
        super.update(datas);
        ((AppsPresenter) mPresenter).loadNew(datas);
    }


    @Override
    protected RecyclerView.LayoutManager generateLayoutManager() {
        return new GridLayoutManager(getContext(), 4);
    }

    /**
     * Headers take all 4 columns, so each group starts on a new row. Types 1 and 2, and any other
     * type including 4, take one column.
     */
    @Override
    public int getSpanSize(int viewType) {
        switch (viewType) {
            case 0:
                return 4;
            case 1:
                return 1;
            case 2:
                return 1;
        }
        return 1;
    }

    /**
     * No footer and no paging: the presenter loads the whole module list in a single request.
     */
    @Override
    public boolean createFootView() {
        return false;
    }

    @Override
    public void loadNext() {

    }

}
