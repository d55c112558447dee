/*
 * Grid cell for one module: it shows the module's icon, name and count badge, and reports taps,
 * together with its ModulesBean, to the listener set by the list.
 */
package com.calvivik.m.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvivik.junbaoge.R;
import com.calvivik.m.apps.response.ModulesBean;
import com.calvivik.m.commons.buscomponent.listview.BaseItemView;
import com.calvivik.m.customer.view.BadgeView;
import com.calvivik.m.utils.StringUtils;
import com.calvivik.m.utils.image.ImageLoader;

public class AppsViewItem extends BaseItemView implements View.OnClickListener {
    ModulesBean module;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.badge_view)
    BadgeView badgeView;

    public AppsViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.frg_apps_item, this);
    }

    public AppsViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor binds the child views and registers the click listener, and AppsView
     * creates its cells through it.
     */
    public AppsViewItem(Context context) {
        this(context, null);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    @Override
    public void update(Object... objs) {
        // The module is kept so that onClick can pass it on. The icon comes from the URL when one
        // is present, otherwise from the icon id.
        module = (ModulesBean) objs[0];
        if (StringUtils.isEmpty(module.getIconUrl())) {
            ImageLoader.getInstance().displayImage(img, module.getIconId(), "");
        } else {
            ImageLoader.getInstance().displayImage(img, module.getIconUrl(), "");
        }
        txt.setText(module.getModuleName());
        int count = module.getCount();
        // Example: a count of 3 shows the badge "3". A count of 0 or less hides the badge with
        // INVISIBLE, which keeps its space in the layout.
        if (count > 0) {
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(count + "");
        } else {
            badgeView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnclickListner != null) {
            mOnclickListner.onClickView(v, module);
        }
    }
}
