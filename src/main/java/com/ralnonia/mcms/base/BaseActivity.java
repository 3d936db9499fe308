/*
 * Fixes each screen's start-up order: layout, view binding, presenter and model from TUtil, wiring
 * of the presenter, then initView; on destroy it clears the presenter's subscriptions. It also
 * fills the shared title bar and wraps runtime permission requests, keeping one pending
 * PermissionResult until onRequestPermissionsResult answers it.
 */
package com.ralnonia.mcms.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.mcms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen base: sets the layout, binds the views, creates the presenter and model named by the type
 * arguments, and offers the shared title bar and runtime permission requests.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public AppCompatActivity mBaseContext;
    /**
     * Set by setTitleLayout and setRightBtn, and null until one of them has run.
     */
    protected ImageView rightImg;

    /**
     * Only one request can be pending at a time; a second call before the answer arrives replaces
     * this result and message.
     */
    private PermissionResult mPermissionResult;
    private String mPermissionMessage;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        setContentView(getLayoutId());
        // Binding looks up the views, so it must come after setContentView.
        ButterKnife.bind(this);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // A screen may have no presenter, so every use of it is guarded.
        if (mPresenter != null) {
            // The context is set before setVM because setVM calls onStart, which may already need
            // it.
            mPresenter.mContext = this;
            mPresenter.setVM(this, mModel);
        }
        // Runs last, so the views can use a presenter that is already wired.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Clears the presenter's subscriptions so that late results are not delivered to this
            // destroyed screen.
            mPresenter.onDestroy();
        }
    }

    /**
     * Fills the shared title bar; the left image goes back.
     */
    public void setTitleLayout(String title, boolean showLeft, boolean showRight) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        ImageView leftImg = findViewById(R.id.titleleftImg);
        if (leftImg != null) {
            // INVISIBLE keeps the image's space, so the title stays in the same place.
            leftImg.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
            leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        rightImg = findViewById(R.id.titlerightImg);
        if (rightImg != null) {
            rightImg.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setRightBtn(int resId) {
        // There is no null check, so the layout must contain titlerightImg.
        rightImg = findViewById(R.id.titlerightImg);
        rightImg.setImageResource(resId);
        rightImg.setVisibility(View.VISIBLE);
    }

    public String getEditText(EditText editText) {
        // Trimmed, so text made only of spaces gives "".
        return editText.getText().toString().trim();
    }

    /**
     * Runs the result's requestSuccess once every permission is granted; a refusal shows the
     * message and runs requestFailed.
     */
    public void requesDevicePermission(String message, int requestCode, PermissionResult result, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // This also holds when no permissions are passed: success runs at once with no system
        // prompt.
        if (missing.isEmpty()) {
            result.requestSuccess();
            return;
        }
        mPermissionResult = result;
        mPermissionMessage = message;
        // Only the missing permissions are requested; the answer arrives in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not compared, so any answer that arrives while a result is pending is
        // taken as its answer.
        if (mPermissionResult == null) {
            return;
        }
        PermissionResult result = mPermissionResult;
        // Cleared before the callbacks run, so a repeated answer or a new request made from inside
        // a callback is not mixed up with this one.
        mPermissionResult = null;
        for (int grant : grantResults) {
            // A single refusal fails the whole request, after the stored message is shown.
            if (grant != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this).setMessage(mPermissionMessage)
                        .setPositiveButton(android.R.string.ok, null).show();
                result.requestFailed();
                return;
            }
        }
        result.requestSuccess();
    }
}
