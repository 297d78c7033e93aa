/*
 * Bottom sheet with three share targets and a cancel row. Any share tap packs the current share
 * URL into a Bundle under share_url and hands it to the listener along with the tapped view's id,
 * then closes the sheet. The cancel row only closes it.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

public class BottomArmShareDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private String shareUrl;
    private OnDialogShareItemClickListener onDialogShareItemClickListener=null;

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Needs to be set before a share tap; otherwise the bundle carries a null share_url.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public BottomArmShareDialog(@NonNull Context context) {
        super(context, true);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_arm,null,false);
        setContentView(view);
        initView(view);
    }

    public void initView(View view){
        view.findViewById(R.id.ll_share_wx).setOnClickListener(this);
        view.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_share_link).setOnClickListener(this);
        view.findViewById(R.id.ll_dialog_cancle).setOnClickListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_dialog_cancle:
               this.dismiss();
                break;
            // The three share ids fall through to one branch, and the listener tells them apart by
            // the resid argument, which is the tapped view's id.
            case R.id.ll_share_qq:
                case R.id.ll_share_wx:
                    case R.id.ll_share_link:
                        Bundle bundle=new Bundle();
                        bundle.putString("share_url",getShareUrl());//要分享的地址
                        if(onDialogShareItemClickListener!=null){
                            onDialogShareItemClickListener.onDialogShareContent(bundle,v.getId());
                        }
                        // The sheet closes whether or not a listener is set, so a tap with no
                        // listener just dismisses it.
                        this.dismiss();
                        break;
        }

    }

    public OnDialogShareItemClickListener getOnDialogShareItemClickListener() {
        return onDialogShareItemClickListener;
    }

    public void setOnDialogShareItemClickListener(OnDialogShareItemClickListener onDialogShareItemClickListener) {
        this.onDialogShareItemClickListener = onDialogShareItemClickListener;
    }

    public interface OnDialogShareItemClickListener{
        /**
         * bundle holds the share_url string, and resid is one of ll_share_wx, ll_share_qq or
         * ll_share_link.
         */
        void onDialogShareContent(Bundle bundle,int resid);
    }
}
