/*
 * Runs a riddle-guessing screen. On start it fetches the coin balance and the user's saved
 * riddles, then the riddle list for the chosen category, then the last cleared record, and shows
 * the riddle after that record. Each answer is split into characters and padded with random
 * characters into a shuffled 6-column pick grid; taps fill the leftmost empty slot of the answer
 * row. A full, correct row offers a dialog that reports the level cleared, moves to the next
 * riddle and requests a coin change. The fields answer, sort, id and answerPosition describe the
 * current riddle and are rewritten together by setAnswer.
 */
package com.brametec.quancai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.brametec.quancai.R;
import com.brametec.quancai.adapter.AnswerAdapter;
import com.brametec.quancai.adapter.AnswerCheckAdapter;
import com.brametec.quancai.dialog.AnswerDialog;
import com.brametec.quancai.dialog.NextDialog;
import com.brametec.quancai.dialog.NoticeDialog;
import com.brametec.quancai.model.Record.RecordData;
import com.brametec.quancai.model.Record.RecordModel;
import com.brametec.quancai.model.coin.CoinData;
import com.brametec.quancai.model.coin.CoinModel;
import com.brametec.quancai.model.solvePuzzle.SolvePuzzleData;
import com.brametec.quancai.model.solvePuzzle.SolvePuzzleModel;
import com.brametec.quancai.myinterface.NoticeListener;
import com.brametec.quancai.ro.ClearedLeverRo;
import com.brametec.quancai.ro.CoinBalanceRo;
import com.brametec.quancai.ro.CollectionRo;
import com.brametec.quancai.ro.SolvePuzzleRo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

/**
 * 来做猜谜语吧
 */
public class SolvePuzzleActivity extends BaseActivity {

    private RecyclerView rvListAnswer, rvList;
    private TextView tvGuanka, tvCoin;
    /**
     * Riddles of the current category in server order; answerPosition indexes into it, and the
     * level counter shows its size.
     */
    private List<SolvePuzzleData> solvePuzzleDataList;
    /**
     * Saved riddles from the server, matched by id in setAnswer to set the star; stays null when
     * the request fails or converts to null.
     */
    private List<SolvePuzzleData>collectionList;
    /**
     * Category read from the "type" extra, 0 when absent, and sent with the list, record and clear
     * requests.
     */
    private int type;
    private String answer;                  //当前关卡答案
    private TextView tvSolvePuzzle;
    /**
     * Sort value of the current riddle, shown as the level number and sent when the level is
     * marked cleared.
     */
    private int sort;
    /**
     * Answer row with one entry per answer character, "?" marking an empty slot; the click
     * handlers of both grids edit this list in place.
     */
    private List<String> answerDataList;
    private AnswerAdapter answerAdapter;
    /**
     * Index of the shown riddle in solvePuzzleDataList, set from the record and incremented after
     * each cleared level.
     */
    private int answerPosition=0;
    /**
     * Id of the current riddle, sent when saving it and compared against collectionList.
     */
    private long id;
    private ImageView imgStar;
    /**
     * Whether the current riddle is saved; setAnswer resets it and a successful save sets it.
     */
    private boolean isCollection=false;
    /**
     * Built in showAnswerDialog but shown only from addCoin's success callback.
     */
    private AnswerDialog answerDialog;
    @Override
    protected int setLayout() {
        return R.layout.activity_solve_puzzle;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("猜谜语");
        tvSolvePuzzle=fvbi(R.id.tv_solve_puzzle);
        tvCoin=fvbi(R.id.tv_my_coin);
        rvListAnswer=fvbi(R.id.rv_list_1);
        rvList=fvbi(R.id.rv_list);
        tvGuanka=fvbi(R.id.tv_guanka);
        imgStar=fvbi(R.id.img_collection);
    }



    @Override
    protected void setData() {
        Intent intent=getIntent();
        // Requests start only when the launching intent carries extras; without them no riddle is
        // loaded and only the ad runs.
        if (intent!=null&&intent.getExtras()!=null){
            type= intent.getIntExtra("type",0);
            getCoinInfo();
            getCollectionList();
        }

        // Shows the interstitial as soon as it loads; close and load failure are ignored.
        InterstitialAdUtil.getInstance().loadAd(SolvePuzzleActivity.this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
    }



    @Override
    protected void setClick() {
        imgStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collection();
            }
        });

        fvbi(R.id.img_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the "isCheck" preference is true the answer is revealed at once; otherwise
                // NoticeDialog must be confirmed first.
                boolean isCheck = (boolean) SPUtils.getParam("isCheck", false);
                if (isCheck){
                    showAnswerDialog();
                }else {
                    new NoticeDialog(mContext, new NoticeListener() {
                        @Override
                        public void enterListener() {
                            showAnswerDialog();
                        }
                    }).show();
                }

            }
        });

        fvbi(R.id.img_add_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(CoinActivity.class);
            }
        });
    }

    /**
     * 获取收藏列表
     */
    private void getCollectionList() {
        // Both the error and the response path go on to getSolvePuzzle, so the riddle list loads
        // only after this request ends and whether or not it succeeds; setAnswer can then mark the
        // star from collectionList.
        HttpBuiler.getBuilder("https://riddle.example/yg-api/riddle/getCollectionList", null)
                .build()
                .execute(new GenericsCallback<SolvePuzzleModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                        getSolvePuzzle();
                    }


                    @Override
                    public void onResponse(SolvePuzzleModel response, int i) {
                        // The converted result is cast to a list; a null result leaves
                        // collectionList null, and setAnswer then skips the star match.
                        collectionList= (List<SolvePuzzleData>)new ConvertUtil(mContext).convert(response);
                        if (collectionList!=null){
                            if (collectionList.size()>0){

                            }
                        }
                        getSolvePuzzle();
                        dissmiss();
                    }
                });
    }

    /**
     * 获取金币信息
     */
    private void getCoinInfo() {
        HttpBuiler.getBuilder("https://riddle.example/yg-api/riddle/getUserInfo", null)
                .build()
                .execute(new GenericsCallback<CoinModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }


                    @Override
                    public void onResponse(CoinModel response, int i) {
                        CoinData data = (CoinData) new ConvertUtil(mContext).convert(response);
                        if (data != null) {
                            // The balance is shown as text; addCoin calls this method again after
                            // each coin change to refresh it.
                            tvCoin.setText(data.getBalance() + "");
                        }
                        dissmiss();
                    }
                });
    }

    /**
     * 显示答案弹窗
     */
    private void showAnswerDialog() {
        // The coin request goes out first; the dialog is created right away but shown only when
        // addCoin sees this request succeed with awardType 5.
        addCoin(30,5,2);
        answerDialog=new AnswerDialog(mContext, answer, new NoticeListener() {
            @Override
            public void enterListener() {

            }
        });
    }
    /**
     * 收藏题目
     */
    private void collection() {
        // A riddle already marked as saved is rejected locally without a request.
        if (isCollection){
            ToastUtil.showShortToast("已收藏");
            return;
        }
        CollectionRo ro=new CollectionRo(id);
        HttpBuiler.postStringBuilder("https://riddle.example/yg-api/riddle/addCollection")
                .content(new Gson().toJson(ro))
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData response, int i) {
                        new ConvertUtil(mContext).convert(response);
                        // The star switches only on code 200; other codes leave isCollection false
                        // so the user can retry.
                        if (response.getCode()==200){
                            isCollection=true;
                            imgStar.setImageResource(R.mipmap.icon_star_check_bg);
                        }
                        dissmiss();
                    }
                });
    }
    /**
     * 获取答题记录
     */
    private void getRecord() {
        SolvePuzzleRo ro=new SolvePuzzleRo(type);
        HttpBuiler.postStringBuilder("https://riddle.example/yg-api/riddle/getThisTypeRecord")
                .content(new Gson().toJson(ro))
                .build()
                .execute(new GenericsCallback<RecordModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(RecordModel response, int i) {
                        RecordData data = (RecordData) new ConvertUtil(mContext).convert(response);
                        if (data!=null){
                            // Finds the riddle whose sort equals the recorded sort and shows the
                            // one after it. For example, a record with sort 3 found at index 2
                            // gives answerPosition 3 and shows the fourth riddle. If the recorded
                            // riddle is the last one or no sort matches, nothing is shown.
                            for (int j = 0; j < solvePuzzleDataList.size(); j++) {
                                if (solvePuzzleDataList.get(j).getSort()==data.getSort()){
                                    answerPosition=j+1;
                                    if (answerPosition < solvePuzzleDataList.size()) {
                                        setAnswer(solvePuzzleDataList.get(answerPosition));
                                    }
                                    break;
                                }
                            }
                        }else {
                            // With no record the player starts at the first riddle, and
                            // answerPosition stays 0.
                            setAnswer(solvePuzzleDataList.get(0));
                        }

                        dissmiss();
                    }
                });
    }

    /**
     * 获取答题列表
     */
    private void getSolvePuzzle() {
        SolvePuzzleRo ro=new SolvePuzzleRo(type);
        HttpBuiler.postStringBuilder("https://riddle.example/yg-api/riddle/getList")
                .content(new Gson().toJson(ro))
                .build()
                .execute(new GenericsCallback<SolvePuzzleModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }


                    @Override
                    public void onResponse(SolvePuzzleModel response, int i) {
                        solvePuzzleDataList= (List<SolvePuzzleData>)new ConvertUtil(mContext).convert(response);
                        if (solvePuzzleDataList!=null){
                            // getRecord is called only for a non-empty list, since it reads
                            // entries by index.
                            if (solvePuzzleDataList.size()>0){
                                getRecord();
                            }
                        }
                        dissmiss();
                    }
                });
    }
    /**
     * 通关当前关卡并进入下一关
     */
    private void cleardLever() {
        // Sends the current type and sort. On code 200 it advances answerPosition and shows the
        // next riddle if one exists; after the last riddle the screen keeps showing the solved
        // one.
        ClearedLeverRo ro=new ClearedLeverRo(type,sort);
        HttpBuiler.postStringBuilder("https://riddle.example/yg-api/riddle/clearedLever")
                .content(new Gson().toJson(ro))
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData response, int i) {
                        new ConvertUtil(mContext).convert(response);
                        if (response.getCode()==200){
                            answerPosition++;
                            if (answerPosition < solvePuzzleDataList.size()) {
                                setAnswer(solvePuzzleDataList.get(answerPosition));

                            }
                        }
                        dissmiss();
                    }
                });
    }
    /**
     * 设置答案
     *
     * @param solvePuzzleData
     */
    private void setAnswer(SolvePuzzleData solvePuzzleData) {
        answer = solvePuzzleData.getAnswer();
        sort=solvePuzzleData.getSort();
        id=solvePuzzleData.getId();
        // For example, sort 5 in a list of 20 shows "关卡5/20".
        tvGuanka.setText("关卡" + sort + "/" + solvePuzzleDataList.size());
        tvSolvePuzzle.setText(solvePuzzleData.getName());
        // The star is reset first and set again only if the new id is found in collectionList, so
        // it never carries over from the previous riddle.
        isCollection=false;
        imgStar.setImageResource(R.mipmap.icon_star_normal_bg);
        if (collectionList!=null){
            for (int i = 0; i < collectionList.size(); i++) {
                SolvePuzzleData collectionData=collectionList.get(i);
                if (collectionData.getId()==id) {
                    isCollection=true;
                    imgStar.setImageResource(R.mipmap.icon_star_check_bg);
                }
            }
        }
        // Both grids are rebuilt for each riddle so the answer row and the pick grid match the new
        // answer length.
        initAnswerAdapter(solvePuzzleData.getAnswer());
        initAdapter(solvePuzzleData.getAnswer());
    }

    /**
     * 初始化答案列表
     *
     * @param answer
     */
    private void initAnswerAdapter(String answer) {
        // One "?" slot per answer character, laid out with one column per character; a 4-character
        // answer gives a single row of 4.
        answerDataList = new ArrayList<>();
        int length = answer.length();
        for (int i = 0; i < length; i++) {
            answerDataList.add("?");
        }
        answerAdapter=new AnswerAdapter(answerDataList);
        rvListAnswer.setLayoutManager(new GridLayoutManager(mContext, answer.length()));
        rvListAnswer.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a slot clears it back to "?", so the next pick fills the leftmost empty
                // slot, which may be this one.
                answerDataList.remove(position);
                answerDataList.add(position, "?");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化列表
     *
     * @param answer 答案
     */
    private void initAdapter(String answer) {
        //备选答案
        List<String> stringList = new ArrayList<>();
        // Each char of the answer becomes a separate pick entry.
        int length = answer.length();
        for (int i = 0; i < length; i++) {
            stringList.add(answer.substring(i, i + 1));
        }
        int listSize = stringList.size();
        // Pads the grid to 18 entries with random characters; a 4-character answer gets 14 extras,
        // and an answer of 18 or more characters gets none. Extras may repeat answer characters.
        for (int i = 0; i < 18 - listSize; i++) {
            stringList.add(getRandomChar());
        }
        // The shuffle hides the answer order; 18 entries in 6 columns fill 3 rows.
        Collections.shuffle(stringList);
        AnswerCheckAdapter adapter = new AnswerCheckAdapter(stringList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 6));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Picks are never removed from the grid, so the same character can be placed
                // repeatedly; it goes into the leftmost "?" slot.
                int emptySpacePosition = -1;
                for (int i = 0; i < answerDataList.size(); i++) {
                    if (answerDataList.get(i).equals("?")) {
                        emptySpacePosition = i;
                        break;
                    }
                }
                if (emptySpacePosition != -1) {
                    answerDataList.remove(emptySpacePosition);
                    answerDataList.add(emptySpacePosition, stringList.get(position));
                    answerAdapter.notifyDataSetChanged();
                }

                String myAnswer = "";
                for (String s : answerDataList) {
                    myAnswer += s;
                }
                // Success also requires that this tap filled a slot, so tapping while the correct
                // row is already full does not reopen the dialog.
                if (emptySpacePosition != -1 && myAnswer.equals(answer)) {
                    NextDialog nextDialog=new NextDialog(mContext, new NoticeListener() {
                        @Override
                        public void enterListener() {
                            // Confirming sends two independent requests, one to clear the level
                            // and one to change coins.
                            cleardLever();
                            addCoin(6,4,1);

                        }
                    });
                    nextDialog.show();

                } else {
                    // The wrong-answer toast appears only when no slot is empty, including taps on
                    // an already full row.
                    if (!myAnswer.contains("?")) {
                        ToastUtil.showShortToast("答案有错请仔细检查");
                    }
                }
            }
        });
    }
    /**
     * 增减金币
     */
    private void addCoin(int goldBalance,int awardType,int award) {
        // The three arguments go unchanged into the request body.
        CoinBalanceRo ro = new CoinBalanceRo(goldBalance,awardType,award);
        HttpBuiler.postStringBuilder("https://riddle.example/yg-api/riddle/subOrAddGoldBalance")
                .content(new Gson().toJson(ro))
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }


                    @Override
                    public void onResponse(PublicData response, int i) {
                        new ConvertUtil(mContext).convert(response);
                        // Only awardType 5 with code 200 reveals the answer dialog; the balance is
                        // refreshed after any response but not after an error.
                        if (awardType==5&&response.getCode()==200){
                            answerDialog.show();
                        }
                        getCoinInfo();
                        dissmiss();
                    }
                });
    }
    /**
     * 获取随机汉字
     *
     * @return
     */
    private String getRandomChar() {
        // Builds one character from two random bytes decoded as GBK; if that encoding is
        // unsupported, the exception is printed and str keeps its initial value.
        String str = "";
        int hightPos;
        int lowPos;
        Random random = new Random();
        // nextInt(39) yields 0 to 38, so the first byte value lies in 176 to 214; likewise the
        // second lies in 161 to 253.
        hightPos = (176 + Math.abs(random.nextInt(39)));
        lowPos = (161 + Math.abs(random.nextInt(93)));
        byte[] b = new byte[2];
        // byteValue keeps the low 8 bits, so values above 127 become negative Java bytes with the
        // same bit pattern for decoding.
        b[0] = (Integer.valueOf(hightPos)).byteValue();
        b[1] = (Integer.valueOf(lowPos)).byteValue();
        try {
            str = new String(b, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return str;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
