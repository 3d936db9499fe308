/*
 * Screen for changing the industry code of one of the merchant's terminals. The merchant code read
 * from preferences goes into every request: initView loads the industry list and the merchant's
 * notice, a successful SN check unlocks the terminal area, and the terminal dialog pages through
 * terminals and sets termId, the current code and the restore flag. Picking an industry then sends
 * merchId, termId and nMcc for conversion, and the restore button sends merchId and termId to go
 * back. Results come back through the ChangeMccContract.View callbacks, which refill the shared
 * lists and update the adapters and button visibility.
 */
package com.ralnonia.mcms.ui.mcc;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rey.material.app.Dialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.MapUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.common.widget.CommonDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.MachineBean;
import com.ralnonia.mcms.entity.MarkWordsBean;
import com.ralnonia.mcms.entity.MccInfoBean;
import com.ralnonia.mcms.entity.TermsBean;
import com.ralnonia.mcms.ui.mcc.adapter.MccListAdapter;
import com.ralnonia.mcms.ui.mcc.adapter.TerminalListAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description: 行业变更
 */
public class ChangeMccAct extends BaseActivity<ChangeMccPresenter,ChangeMccModel> implements ChangeMccContract.View {
    /**
     * Backing list of TerminalListAdapter in the dialog; createDialog empties it and each
     * queryTermsSuccess appends one page.
     */
    private ArrayList<TermsBean.ListBean> machines = new ArrayList<>();//终端列表
    /**
     * Backing list of MccListAdapter; getMccListSuccess appends to it and only the reset button
     * empties it.
     */
    private ArrayList<MccInfoBean.ListBean> mcc_list = new ArrayList<>();
    /**
     * Terminal page to request, counted from 1; set back to 1 whenever the dialog is built and
     * raised before each load-more.
     */
    private int page = 1;
    /**
     * Page size sent as rows and used to derive totalPageNum.
     */
    private int rows = 10;
    /**
     * Page count from the last queryTermsSuccess; load-more stops requesting once page passes it.
     */
    private int totalPageNum;
    private Dialog dialog;
    /**
     * Refresh layout inside the terminal dialog; it is assigned only when createDialog runs, and
     * both terms callbacks use it.
     */
    TwinklingRefreshLayout refreshLayout;
    private MccListAdapter mccListAdapter;
    private TerminalListAdapter machinesAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_merchant_id)
    TextView tvMerchantId;
    @BindView(R.id.tv_machine_select)
    TextView tvMachineSelect;
    @BindView(R.id.btn_return)
    Button btn_return;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.edt_sn)
    EditText edtSn;
    @BindView(R.id.tv_shop_tip)
    TextView tvShopTip;
    @BindView(R.id.al_machine_show)
    AutoRelativeLayout al_machine_show;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private String termId;//终端号
    private String machineId;//SN号
    private String nMcc;//新的行业代码
    /**
     * Restore flag of the selected terminal; "0" means not yet restored, and then the restore
     * button is shown.
     */
    private String current_term_status = "";//筛选当前终端状态
    /**
     * Industry code currently on the selected terminal, passed to MccListAdapter as its current
     * code.
     */
    private String current_term_mcc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chanage_mcc;
    }

    @Override
    public void initView() {
        setTitleLayout("行业变更", true, false);
        // current_term_status starts as an empty string, so on first setup the restore button is
        // hidden until a terminal is picked.
        if (TextUtils.isEmpty(current_term_status)) {
            btn_return.setVisibility(View.GONE);
        }
        tvMerchantId.setText(PreferenceUtil.getInstance(this).getString("merchCode", ""));
        RecyclerViewHelper.init().setRVLinearLayout(mBaseContext, recyclerview);
        mccListAdapter = new MccListAdapter(mcc_list, this, R.layout.mcc_list_item);
        // An industry can only be chosen once a terminal has been picked from the dialog, since
        // termId goes into the conversion request.
        mccListAdapter.setOnItemClickListener((view,position,data) -> {
            if (TextUtils.isEmpty(termId)) {
                LogUtil.showToast(this, "请选择一个终端");
            } else {
                MccInfoBean.ListBean item = (MccInfoBean.ListBean) data;
                CommonDialog.showSimpleDialog(this, "温馨提示", "您的行业将变更为\"" + item.getName() +"\"", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //执行
                        nMcc = item.getId();
                        // The request carries the merchant code, the selected terminal and the
                        // chosen industry id; the result arrives in merchMccTranSuccess.
                        String merchId = PreferenceUtil.getInstance(ChangeMccAct.this).getString("merchCode", "");
                        HashMap<String,String> map = new HashMap<>();
                        map.put("merchId",merchId);
                        map.put("termId",termId);
                        map.put("nMcc",nMcc);
                        LogUtil.showLog(">>>>"+map.toString());
                        mPresenter.merchMccTranP(map);
                    }
                }, (dialog, which) -> {
                    dialog.dismiss();
                }, true);
            }
        });
        recyclerview.setAdapter(mccListAdapter);
        // The industry list is requested here, and again by an SN check only once a reset has
        // emptied it: getMccListSuccess appends.
        mPresenter.getMccListP();
        //商户行业变更温馨提示
        String merchId = PreferenceUtil.getInstance(this).getString("merchCode", "");
        HashMap<String,String> map = new HashMap<>();
        map.put("merchId",merchId);
        // The merchant's notice text is fetched once here and shown or hidden by
        // queryMarkWordsSuccess.
        mPresenter.queryMarkWords(map);
    }

    /**
     * Builds and shows a fresh terminal picker on every tap: the list is emptied and page set to 1
     * before the first page is requested, so entries from an earlier dialog never mix in. Theme 0
     * from ThemeManager picks the light dialog style, any other value the dark one.
     */
    private void createDialog() {
        machines.clear();
        page = 1;
        AutoLinearLayout layout = (AutoLinearLayout) LayoutInflater.from(this).inflate(R.layout.mcc_machine_select, null);
        boolean isLightTheme = true;
        if (ThemeManager.getInstance().getCurrentTheme() == 0)
            isLightTheme = true;
        else
            isLightTheme = false;
        Dialog.Builder builder = new Dialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog);
        if (dialog != null) {
            dialog = null;
        }
        dialog = builder.build(this);
        dialog.setContentView(layout);
        ImageView img_close = layout.findViewById(R.id.imgview_close);
        refreshLayout = layout.findViewById(R.id.refreshLayout);
        RecyclerView rv_terminal = layout.findViewById(R.id.recyclerview_dialog);
        RecyclerViewHelper.init().setRVLinearLayout(this, rv_terminal, refreshLayout);
        TextView tv_title_dialog = layout.findViewById(R.id.tv_title_dialog);
        tv_title_dialog.setText("终端列表");
        // Only load-more is enabled; pulling down does not refresh, so pages after the first come
        // from onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                net();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised before the check: with totalPageNum 3 and page 3, load-more
                // makes page 4 and shows the no-more toast instead of sending a request.
                ++page;
                if (page <= totalPageNum) {
                    net();
                }else {
                    refreshLayout.finishLoadmore();
                    LogUtil.showToast(ChangeMccAct.this, "没有更多了");
                }
            }
        });
        machinesAdapter = new TerminalListAdapter(machines, this, R.layout.mcc_machine_item);
        rv_terminal.setAdapter(machinesAdapter);
        img_close.setOnClickListener(v -> dialog.dismiss());
        machinesAdapter.setOnItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The row is read from machines by position; its terminal id, current industry and
                // restore flag become the screen's selection.
                TermsBean.ListBean bean = machines.get(position);
                tvMachineSelect.setText(bean.getTermId());
                //获取终端ID
                termId = bean.getTermId();
                //获取当前行业
                current_term_mcc = bean.getCurrentMcc();
                //是否还原过状态，0=没有，1=有,没有则显示按钮，可以还原。
                current_term_status = bean.getIsRestore();
                mccListAdapter.setCurrentMcc(current_term_mcc);
                mccListAdapter.notifyDataSetChanged();
                btn_return.setVisibility(View.VISIBLE);
                // Restore flag "0" leaves the restore button visible; any other value hides it.
                if (current_term_status.equals("0")) {
                    btn_return.setVisibility(View.VISIBLE);
                }else {
                    btn_return.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // The first page is requested only after the adapter and listeners exist, since
        // queryTermsSuccess writes to machinesAdapter and refreshLayout.
        net();
    }

    /**
     * Requests the current page of the merchant's terminals; here the merchant code goes under
     * s_merId, not merchId as in the other requests.
     */
    private void net() {
        String merchId = PreferenceUtil.getInstance(this).getString("merchCode", "");
        HashMap<String,String> map = new HashMap<>();
        map.put("s_merId",merchId);
        map.put("page",String.valueOf(page));
        map.put("rows",String.valueOf(rows));
        mPresenter.queryTerms(map);
    }

    @Override
    public void getMccListSuccess(MccInfoBean
                                          bean) {
        mcc_list.addAll(bean.getList());
        mccListAdapter.notifyDataSetChanged();

    }

    @Override
    public void getMerchTermSuccess(MachineBean bean) {
        // The checked SN locks the field and offers reset, the undo of what reset clears.
        edtSn.setEnabled(false);
        btnCheck.setVisibility(View.GONE);
        btnReset.setVisibility(View.VISIBLE);
        al_machine_show.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);
        if (mcc_list.isEmpty())
            mPresenter.getMccListP();
    }

    @Override
    public void merchMccTranSuccess(Object bean) {
        // A null result shows nothing; otherwise the map's showMessage is shown, and on confirm
        // its currentMcc and isRestore replace the selection's industry and the restore button
        // state.
        if (bean != null) {
            Map<String,String> map = (Map<String, String>) bean;
            CommonDialog.showSimpleDialog(this, "温馨提示", MapUtil.getString(map,"showMessage"), "确认", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String merchId = PreferenceUtil.getInstance(ChangeMccAct.this).getString("merchCode", "");
                    new HashMap<String,String>().put("merchId",merchId);
                    current_term_mcc = MapUtil.getString(map,"currentMcc");
                    // The server's isRestore follows the same rule as a picked terminal: "0" keeps
                    // the restore button visible.
                    if (MapUtil.getString(map,"isRestore").equals("0")) {
                        btn_return.setVisibility(View.VISIBLE);
                    }else {
                        btn_return.setVisibility(View.GONE);
                    }
                    mccListAdapter.setCurrentMcc(current_term_mcc);
                    mccListAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }, (dialog, which) -> dialog.dismiss(), true);
        }
    }

    @Override
    public void queryMarkWordsSuccess(MarkWordsBean bean) {
        String msg = bean.getShowMessage();
        // An empty or null message hides the tip; otherwise only the text is set, leaving
        // visibility as the layout has it.
        if (TextUtils.isEmpty(msg)) {
            tvShopTip.setVisibility(View.GONE);
        }else {
            tvShopTip.setText(bean.getShowMessage());
        }
    }


    @Override
    public void queryTermsSuccess(TermsBean bean) {
        machines.addAll(bean.getList());
        // Rounds up: a total of 23 with 10 rows gives (23 + 9) / 10 = 3 pages, exactly 20 gives 2,
        // and 0 gives 0, so load-more then reports no more.
        totalPageNum = (bean.getTotal() + rows - 1) / rows;
        machinesAdapter.notifyDataSetChanged();
        // Both indicators are stopped because the same callback answers the first page and every
        // later page.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    @Override
    public void queryTermsFailed(String tips) {
        // This callback adds no rows; it only stops the indicators so the dialog does not stay
        // loading.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * 原始行业还原成功
     */
    @Override
    public void merchMccRestoreSuccess(Object obj) {
        // The argument is ignored; clear() hides the restore button and empties the adapter's
        // current industry code, while termId stays selected.
        LogUtil.showToast(this,"您已还原原行业！");
        clear();
    }

    @OnClick({R.id.btn_check, R.id.btn_reset, R.id.tv_machine_select, R.id.btn_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check://验证
                // An empty SN is rejected locally; otherwise the merchant code and SN go to the
                // server and success is handled by getMerchTermSuccess.
                String sn = edtSn.getText().toString();
                if (TextUtils.isEmpty(sn)) {
                    LogUtil.showToast(this, "请填写设备SN号");
                }else {
                    String merchId = PreferenceUtil.getInstance(this).getString("merchCode", "");
                    HashMap<String,String> map = new HashMap<>();
                    map.put("merchId",merchId);
                    map.put("sn",sn);
                    mPresenter.getMerchTermP(map);

                }
                break;
            case R.id.btn_reset://重置
                // Reset returns the screen to its state before the check: selection, both lists,
                // the terminal area and tips are cleared and the SN field is editable again.
                tvMachineSelect.setText("");
                termId = null;
                clear();
                mcc_list.clear();
                if (null != mccListAdapter)
                    mccListAdapter.notifyDataSetChanged();
                machines.clear();
                // machinesAdapter stays null until the terminal dialog has been opened once.
                if (null != machinesAdapter)
                    machinesAdapter.notifyDataSetChanged();
                al_machine_show.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
                edtSn.setEnabled(true);
                edtSn.setText("");
                btnReset.setVisibility(View.GONE);
                btnCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_machine_select://选择终端 或 终端列表
                createDialog();
                break;
            case R.id.btn_return://原行业还原
                // The restore request uses the currently selected termId and the merchant code;
                // success goes to merchMccRestoreSuccess.
                CommonDialog.showSimpleDialog(ChangeMccAct.this, "温馨提示", "您确认还原原始的数据？", "确认", "取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String,String> map = new HashMap<>();
                        String merchId = PreferenceUtil.getInstance(ChangeMccAct.this).getString("merchCode", "");
                        map.put("merchId",merchId);
                        map.put("termId",termId);
                        mPresenter.merchMccRestore(map);
                        dialog.dismiss();
                    }
                }, ((dialog, which) -> dialog.dismiss()), true);
                break;
        }
    }

    /**
     * Drops the restore option and the adapter's current industry code; shared by restore success
     * and reset.
     */
    private void clear() {
        btn_return.setVisibility(View.GONE);
        mccListAdapter.setCurrentMcc("");
        mccListAdapter.notifyDataSetChanged();
    }
}
