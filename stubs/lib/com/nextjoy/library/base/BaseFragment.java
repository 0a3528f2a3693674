// Stand-in for the nextjoy UI library's base fragment, written from its callers.
package com.nextjoy.library.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        showLoading("加载中...");
    }

    public void showLoadingDialog(int msgRes) {
        showLoading(getString(msgRes));
    }

    private void showLoading(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        loadingDialog = null;
        super.onDestroy();
    }
}
