/*
 * Extends the base holder binding for the downloads card. The superclass constructor fills header,
 * then this constructor fills overlay, loading, badge and checkmark from the same source view.
 * Unbinding is inherited from the base class.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.mymenu.MyMenuAdapter$ViewHolder_ViewBinding;

public class MenuDownloadsComponent$DownloadsViewHolder_ViewBinding extends MyMenuAdapter$ViewHolder_ViewBinding {

    public MenuDownloadsComponent.DownloadsViewHolder holder2;

    public MenuDownloadsComponent$DownloadsViewHolder_ViewBinding(MenuDownloadsComponent.DownloadsViewHolder target, View source) {
        super(target, source);

        this.holder2 = target;
        // findRequiredView is used here because overlay is declared as a plain View, so no cast
        // type is passed.
        target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
        target.loading = Utils.d(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.badge = Utils.d(source, R.id.badge, "field 'badge'", TextView.class);
        target.checkmark = Utils.d(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    }

}
