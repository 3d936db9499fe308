/*
 * Defines the three roles of the industry change screen. Model returns one Observable of
 * BaseResponse per server request, Presenter is the abstract base the screen calls with request
 * maps, and View receives each result; Presenter binds Model and View through
 * BasePresenter<Model,View>.
 */
package com.ralnonia.mcms.ui.mcc;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.MachineBean;
import com.ralnonia.mcms.entity.MarkWordsBean;
import com.ralnonia.mcms.entity.MccInfoBean;
import com.ralnonia.mcms.entity.TermsBean;

import java.util.HashMap;

import rx.Observable;

public interface ChangeMccContract {
    interface View extends BaseView{
        void getMccListSuccess(MccInfoBean bean);//行业列表
        void getMerchTermSuccess(MachineBean bean);//sn校验成功有终端返回
        /**
         * ChangeMccAct casts this to Map<String, String> and reads showMessage, currentMcc and
         * isRestore from it.
         */
        void merchMccTranSuccess(Object bean);//行业转换成功返回,map

        void queryMarkWordsSuccess(MarkWordsBean bean);//行业转换温馨提示语

        /**
         * A page of terminals. queryTermsFailed comes instead when the request fails or brings no
         * list; ChangeMccAct uses it only to stop its loading indicators.
         */
        void queryTermsSuccess(TermsBean bean);

        void queryTermsFailed(String tips);

        /**
         * ChangeMccAct ignores the argument and only resets its restore state.
         */
        void merchMccRestoreSuccess(Object obj);
    }
    interface Model extends BaseModel{
        Observable<BaseResponse<MccInfoBean>> getMccListM();
        Observable<BaseResponse<MachineBean>> getMerchTermM(HashMap<String, String> map);
        /**
         * Conversion and restore reply with an untyped payload, which the View receives as Object.
         */
        Observable<BaseResponse<Object>> merchMccTranM(HashMap<String, String> map);

        Observable<BaseResponse<MarkWordsBean>> queryMarkWords(HashMap<String, String> map);

        Observable<BaseResponse<TermsBean>> queryTerms(HashMap<String, String> map);

        Observable<BaseResponse<Object>> merchMccRestore(HashMap<String, String> map);
    }
    abstract class Presenter extends BasePresenter<Model,View> {
        /**
         * Takes no arguments; the industry list request carries no merchant code.
         */
        public abstract void getMccListP();
        public abstract void getMerchTermP(HashMap<String, String> map);
        public abstract void merchMccTranP(HashMap<String, String> map);

        public abstract void queryMarkWords(HashMap<String, String> map);

        public abstract void queryTerms(HashMap<String, String> map);

        public abstract void merchMccRestore(HashMap<String, String> map);
    }
}
