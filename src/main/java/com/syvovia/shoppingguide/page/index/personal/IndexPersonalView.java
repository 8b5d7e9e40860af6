/*
 * Lets a presenter reach the personal-center screen: the host Activity plus the image, text and
 * layout views it updates, which IndexPersonalFragment supplies by returning its bound fields.
 */
package com.syvovia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Describe: 个人中心页面
 */

public interface IndexPersonalView {
    /**
     * In IndexPersonalFragment, each view getter returns null once onDestroyView has unbound the
     * views.
     */
    Activity getHostActivity();

    TextView getSaveMoneyValueView();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    TextView getUserNameView();

    LinearLayout getSaveMoneyBaseLayout();

    LinearLayout getShareLayout();

    TextView getVersionNameRemindOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionLayoutPro();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusView();
}
