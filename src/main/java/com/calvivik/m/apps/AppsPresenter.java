/*
 * Loads the app modules from the API, groups them by module type into a flat list of header and
 * module items, and then fetches per-module counts to fill in badges. The module response first
 * passes through buildItems in doOnNext, so mItems is rebuilt before onModulesLoaded hands it to
 * the view. Only after that does loadModuleCounts send a second request, which writes counts into
 * the same ModulesBean objects held in mItems and passes the list to the view again. Both requests
 * are bound to the view's lifecycle.
 */
package com.calvivik.m.apps;

import android.content.Context;

import com.calvivik.m.ApiClient;
import com.calvivik.m.apps.response.ModulesBean;
import com.calvivik.m.apps.response.ResponseModule;
import com.calvivik.m.commons.util.ErrorHandler;
import com.calvivik.m.commons.util.LifecycleUtils;
import com.calvivik.m.commons.buscomponent.listview.BaseListPresenter;
import com.calvivik.m.commons.buscomponent.listview.ListContract;
import com.calvivik.m.commons.buscomponent.listview.ListItem;
import com.calvivik.m.commons.model.data.BaseDataResult;
import com.calvivik.m.data.rxModel.apibean.ModuleCount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AppsPresenter extends BaseListPresenter<ListContract.IView> {

    /**
     * Shared by both requests: buildItems rebuilds it and the counts callback patches its
     * ModulesBean entries in place, and this same list object is passed to updateData each time.
     */
    private List<ListItem> mItems = new ArrayList<>();

    public AppsPresenter(Context context, ListContract.IView iView) {
        super(context, iView);
    }


    /**
     * The arguments are ignored and every call sends a fresh request; any failure, including one
     * thrown inside buildItems, reaches onLoadError.
     */
    public void loadNew(Object... datas) {
        ApiClient.getApi().getModules().compose(LifecycleUtils.bindToLifecycle(iView))
                .doOnNext(this::buildItems)
                .subscribe(this::onModulesLoaded, this::onLoadError);
    }

    /**
     * Emits each non-empty group in the fixed order type 1, type 2, type 4: first a view-type-0
     * header carrying a title string, then one item per module whose view type equals its module
     * type. Modules of any other type are dropped. Example: module types [2, 1, 3] give [header,
     * type-1 module, header, type-2 module]. A null or empty module list leaves mItems empty.
     */
    private void buildItems(BaseDataResult result) {
        mItems.clear();
        // The payload must be a ResponseModule; any other data type throws a ClassCastException
        // here, and RxJava routes it to onLoadError.
        List<ModulesBean> modules = ((ResponseModule) result.getData()).getModules();
        List<ModulesBean> zhanyeModules = new ArrayList<>();
        List<ModulesBean> fuwuModules = new ArrayList<>();
        List<ModulesBean> recruitModules = new ArrayList<>();

        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                // The groups are cleared at the start of every pass, so after the loop each holds
                // exactly one pass over modules, in server order.
                fuwuModules.clear();
                zhanyeModules.clear();
                recruitModules.clear();
                for (ModulesBean m : modules) {
                    if (m.getModuleType() == 1) {//展业
                        zhanyeModules.add(m);
                    } else if (m.getModuleType() == 2) {
                        fuwuModules.add(m);
                    }else if (m.getModuleType() == 4) {
                        recruitModules.add(m);
                    }
                }
            }

            if (zhanyeModules.size() > 0) {
                mItems.add(new ListItem<>(0, "展业应用"));
                for (ModulesBean mb : zhanyeModules) {
                    mItems.add(new ListItem<>(1, mb));
                }
            }
            if (fuwuModules.size() > 0) {
                mItems.add(new ListItem<>(0, "服务查询"));
                for (ModulesBean mb : fuwuModules) {
                    mItems.add(new ListItem<>(2, mb));
                }
            }

            if (recruitModules.size() > 0) {
                mItems.add(new ListItem<>(0, "招募工具"));
                for (ModulesBean mb : recruitModules) {
                    mItems.add(new ListItem<>(4, mb));
                }
            }

        }
    }

    /**
     * By now mItems has already been rebuilt by buildItems, and the counts request starts only
     * after the module load succeeds.
     */
    private void onModulesLoaded(BaseDataResult result) {
        iView.updateData(mItems);
        loadModuleCounts();
    }

    private void onLoadError(Throwable e) {
        ErrorHandler.handle(mContext, e);
        iView.errorData();
    }

    /**
     * Failures of this request are ignored because onError is empty, so the list simply stays
     * without badges.
     */
    private void loadModuleCounts() {
        ApiClient.getApi().getModuleCount()
                .compose(LifecycleUtils.bindToLifecycle(iView))
                .subscribe(new Observer<BaseDataResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        applyModuleCounts((BaseDataResult<List<ModuleCount>>) baseDataResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    // Matches each count to list items by module id and stores it in that
                    // ModulesBean, and the instanceof check skips header items. Counts whose id
                    // matches no list item change nothing. The view is given the list again once
                    // per count entry.
                    public void applyModuleCounts(BaseDataResult<List<ModuleCount>> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        for (int i = 0; i < result.getData().size(); i++) {
                            ModuleCount mc = result.getData().get(i);
                            for (int j = 0; j < mItems.size(); j++) {
                                ListItem itemData = mItems.get(j);
                                if (itemData.data instanceof ModulesBean && ((ModulesBean) itemData.data).getId() == mc.getModuleId()) {
                                    ((ModulesBean) itemData.data).setCount(mc.getCount());
                                }
                            }
                            iView.updateData(mItems);
                        }
                    }
                });

    }

    /**
     * Refreshing reloads the modules and then the counts from scratch.
     */
    @Override
    public void refresh() {
        loadNew();
    }
}
