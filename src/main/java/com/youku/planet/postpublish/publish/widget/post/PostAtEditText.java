/*
 * An EditText that tracks inserted @mentions as start/end ranges in the text and colors them blue.
 * When a single "@" is typed, the text watcher records its position in mLastAtLocation; a chosen
 * user then arrives through onActivityResult or setAtData, which replaces that "@" with "@name ",
 * shifts later ranges, stores the new range and re-sets the text. Each setText call rebuilds the
 * spans from mAtStrRangeList, so the ranges must match the text before the call. mAtUserMap maps
 * display names to users, which generateApiString and generateAtUserString use to swap "@name "
 * and "@id ". The watcher is only installed by init or setAtCallListener.
 */
package com.youku.planet.postpublish.publish.widget.post;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.baseproject.utils.Logger;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.vo.AtStrRange;
import com.youku.planet.postpublish.publish.post.presentation.vo.AtUserObject;
import com.youku.uiframework.BaseFragment;
import com.youku.uikit.emoji.EmojiEditText;
import com.youku.uikit.emoji.EmojiParser;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 输入框，记录插入的 @用户 在文本中的位置区间，并将其高亮显示
 */
public class PostAtEditText extends EmojiEditText {


    private static final String TAG = "PostAtEditText";

    public static final int REQUEST_CHOOSE_AT_USER = 200;
    private AtCallListener mAtCallListener;
    /**
     * Keyed by display name; inserting the same name again only raises its count.
     */
    private Map<String, AtUserObject> mAtUserMap = new HashMap<>();
    /**
     * Kept sorted by start by addToLocationList; end is exclusive and includes the trailing space.
     * setAtStrRangeList replaces this object, and getAtStrRangeList returns it, so callers share
     * it.
     */
    private List<AtStrRange> mAtStrRangeList = new ArrayList<>();
    /**
     * Index of the "@" from the latest growing edit when that edit was exactly "@", otherwise -1.
     */
    private int mLastAtLocation = -1;
    private OnTextChangeCallBack mOnTextChangeCallBack;
    private BaseFragment mFragment;
    private int mFandomId = 0;
    /**
     * Length the watcher last accepted; edits that leave the length equal to this value are
     * ignored.
     */
    private int mLastLength = 0;
    private boolean mDisableAtUserFeature = false;
    private boolean mWatching;

    public PostAtEditText(Context context) {
        super(context);
    }

    public PostAtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostAtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Splits the ranges at offset start. Ranges ending at or before start go to firstList
     * unchanged. Ranges starting at or after start are shifted to be relative to start and go to
     * secondList. Ranges crossing start go to neither. The range objects are changed in place.
     * Example: with start 5, [7,12) becomes [2,7) in secondList, and [3,8) is dropped.
     */
    public static void divideRangeList(int start, List<AtStrRange> fullList, List<AtStrRange> firstList, List<AtStrRange> secondList) {
        Iterator<AtStrRange> iterator = fullList.iterator();

        while (iterator.hasNext()) {
            AtStrRange range = iterator.next();
            if (range.getEnd() <= start) {
                firstList.add(range);
            } else if (range.getStart() >= start) {
                range.setStart(range.getStart() - start);
                range.setEnd(range.getEnd() - start);
                secondList.add(range);
            }
        }
    }

    /**
     * 按起始位置有序插入到列表中
     */
    private void addToLocationList(AtStrRange atStrRange) {
        // Walks back from the end until it finds a range whose start is at or below the new one,
        // so equal starts go after existing entries. Example: starts [0,4,9] and new start 5 gives
        // location 2.
        int location = mAtStrRangeList.size();
        for (int i = mAtStrRangeList.size() - 1; i >= 0; i--) {
            AtStrRange compareStrRange = mAtStrRangeList.get(i);
            if (atStrRange.getStart() >= compareStrRange.getStart()) {
                break;
            }
            location = i;
        }
        mAtStrRangeList.add(location, atStrRange);
    }

    private SpannableString buildSpannableString(final SpannableString sourceText) {
        printLocationList();
        if(sourceText==null) {
            if (mAtStrRangeList != null) {
                mAtStrRangeList.clear();
            }

            return new SpannableString("");
        }

        if (mAtStrRangeList != null) {
            Iterator<AtStrRange> iterator = mAtStrRangeList.iterator();
            while (iterator.hasNext()) {
                AtStrRange atStrRange = iterator.next();
                final int start = atStrRange.getStart();
                final int end = atStrRange.getEnd();
                // Returns at the first range that overruns the text, so only the earlier ranges
                // get spans; the list itself is kept.
                if (end > sourceText.length()) {
                    Logger.error(TAG,"span范围已超出文字长度");
                    return sourceText;
                }
                // The span only changes how the text is drawn. EXCLUSIVE_EXCLUSIVE keeps
                // characters typed at either edge uncolored.
                sourceText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.pp_blue_color));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return sourceText;
    }

    private void printLocationList(){
        if (mAtStrRangeList == null) {
            return;
        }
    }


    private void notifyAllWhenDelStr(String before, int start , int count ,boolean del) {
    }

    /**
     * Shifts by count every range whose start is at or after start; ranges starting earlier are
     * left as they are. Example: [3,9) with 2 characters inserted at 3 becomes [5,11).
     */
    private void notifyAllWhenAddStr(int start, int count) {
        if(CollectionUtils.isEmpty(mAtStrRangeList)) {
            return;
        }
        List<AtStrRange> tempList = new ArrayList<>(mAtStrRangeList.size());
        Iterator<AtStrRange> iterator = mAtStrRangeList.iterator();
        while (iterator.hasNext()) {
            AtStrRange atStrRange = iterator.next();
            int currStart = atStrRange.getStart();
            int currEnd = atStrRange.getEnd();

            if(currStart >=start) {
                atStrRange.setStart(currStart + count);
                atStrRange.setEnd(currEnd + count);
            }
            tempList.add(atStrRange);
        }

        // Refills the same list object rather than swapping it, so a list shared through
        // setAtStrRangeList sees the shift.
        mAtStrRangeList.clear();
        mAtStrRangeList.addAll(tempList);
    }

    /**
     * Compared against mLastLength, which afterTextChanged's else branch, the mention-delete return
     * in notityRangeListWhenChange and clearAll update.
     */
    private boolean lengthChanged(int length){
        Log.e("tiger" ,  "last length:"+ mLastLength + "  s.length"+length);
        if (mLastLength != length) {
            return true;
        }
        return false;
    }


    public String generateApiString(){
        String result = getText().toString();
        for(String name : mAtUserMap.keySet()){
            AtUserObject at = mAtUserMap.get(name);
            long id = at.getId();
            result = result.replace(getAtString(name), getAtString(id));
        }
        return result;
    }

    /**
     * Reverse of generateApiString, applied to the caller's string using the names currently in
     * mAtUserMap.
     */
    public String generateAtUserString(String oldContent){
        String result = oldContent;
        for(String name : mAtUserMap.keySet()){
            AtUserObject at = mAtUserMap.get(name);
            long id = at.getId();
            result = result.replace(getAtString(id), getAtString(name));
        }
        return result;
    }

    /**
     * Zeroing mLastLength before setText("") makes the watcher see no length change for the empty
     * text, so no callback or range update runs.
     */
    public void clearAll() {
        if (mAtStrRangeList != null) {
            mAtStrRangeList.clear();
        }
        if (mAtUserMap != null) {
            mAtUserMap.clear();
        }

        mLastAtLocation = -1;
        mLastLength = 0;
        setText("");
    }


    /**
     * One-way: afterwards checkIsAt never reports "@", so setAtData has no recorded position to
     * use.
     */
    public void disableAtUserFeature(){
        this.mDisableAtUserFeature = true;
    }

    private boolean checkIsAt(String s) {
        if ("@".equals(s) && !mDisableAtUserFeature) {
            if (mAtCallListener != null) {
                // 回调结果目前未被使用
                if (mAtCallListener.callBackAt()) {
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers the watcher once, though init and setAtCallListener both call it.
     */
    private void initTextWatcher(){
            if (mWatching) {
                return;
            }
            mWatching = true;
            // beforeTextChanged snapshots the old text, onTextChanged filters and records the
            // edit, and afterTextChanged applies it through notityRangeListWhenChange.
            addTextChangedListener(new TextWatcher() {
                private int before;
                private int start;
                private int count;
                private String previousText;
                private boolean pendingChange;

                @Override
                public void beforeTextChanged(CharSequence s, int st, int c, int a) {
                    previousText = s.toString();
                }


                @Override
                public void onTextChanged(CharSequence s, int st, int b, int c) {
                    // Same-length replacements skip everything here, including the range shift.
                    if(!lengthChanged(s.length())){
                        return;
                    }
                    if(mOnTextChangeCallBack!=null){
                        mOnTextChangeCallBack.onTextChange();
                    }
                    // Only edits that grow the text update mLastAtLocation; deletions leave it as
                    // it is.
                    if (c - b > 0) {
                        String interText = s.toString().substring(st, st + c);
                        boolean isAt = checkIsAt(interText);

                        // 添加@逻辑，记录插入的@的位置
                        if (isAt) {
                            mLastAtLocation = st;
                        } else {
                            mLastAtLocation = -1;
                        }
                    }


                    // The whole content was replaced (for example a setText call, or the first
                    // character typed into an empty field), so no shift is recorded and
                    // afterTextChanged takes its else branch.
                    if(s.length()==c){
                        pendingChange = false;
                        return;
                    }
                    start = st;
                    before = b;
                    count = c;

                    pendingChange = true;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("tiger" ,  "last length:"+ mLastLength + "  s.length"+s.length());
                    // The else branch stores the length before setText. The nested watcher pass
                    // then sees no length change and stops, and the caret is restored.
                    if(pendingChange){
                        notityRangeListWhenChange(previousText, start , before, count);
                        pendingChange = false;
                    }else {
                        if(lengthChanged(s.length())){
                            mLastLength = s.length();
                            int length = getSelectionStart();
                            setText(s.toString(), BufferType.SPANNABLE);
                            setSelection(length);
                        }
                    }

                }
            });
    }
    /**
     * 文字改变后，修改 @ 的位置
     * @param before 修改前文本
     * @param start  修改的位置
     * @param delCount 删除数
     * @param addCount 添加数
     */
    private void notityRangeListWhenChange(String before , int start , int delCount , int addCount){

        Log.e("tiger textChange"  , "start:"+start+ " before" + delCount + "  count" + addCount);
        if (isDelAtStr(start, delCount, addCount)) {
            notifyAllWhenDelStr(before, start, delCount,true);
            // The re-set below is skipped on this path, so its nested watcher pass cannot record
            // the length; it is stored here instead.
            mLastLength = getText().length();
            return;
        }
        if (delCount > 0) {
            notifyAllWhenDelStr(before, start, delCount,false);
        }

        if (addCount > 0) {
            notifyAllWhenAddStr(start, addCount);
        }

        int length = getSelectionStart();
        setText(getText().toString(), BufferType.SPANNABLE);
        // Clamped because setSelection beyond the text length throws.
        length = length> getText().length() ? getText().length() : length;
        setSelection(length);
    }

    /**
     * 判断是否在删除一个@
     * @param start
     * @param delCount
     * @param addCount
     * @return true : 删除一个@
     */
    private boolean isDelAtStr(int start, int delCount, int addCount) {
        // Matches a one-character deletion of the character just before a range end, that is, the
        // mention's trailing space. Example: for range [4,10), deleting index 9 gives 9+1 == 10,
        // so the result is true.
        if (delCount == 1 && addCount == 0) {

            Iterator<AtStrRange> iterator = mAtStrRangeList.iterator();
            while (iterator.hasNext()) {
                AtStrRange atStrRange = iterator.next();
                if (start + delCount == atStrRange.getEnd()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Mention format; the trailing space is counted in the range and is the end marker that
     * PostAtTextView searches for.
     */
    private String getAtString(String name) {
        return "@" + name + " ";
    }

    private String getAtString(long id) {
        return "@" + id + " ";
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Log.e("tiger settext" ,text.toString());
        if(TextUtils.isEmpty(text)){
            setOriginEditText(text,type);
        }
        setOriginEditText(buildSpannableString(EmojiParser.getInstance().parse(getContext(), text.toString())),type);
    }

    public int getFandomId() {
        return mFandomId;
    }

    public Map<String, AtUserObject> getAtUserMap() {
        return mAtUserMap;
    }

    /**
     * Stores the fandom id and installs the watcher (only once). The click listener keeps the
     * caret out of mentions.
     */
    public void init(BaseFragment fragment, int fandomId) {
        mFragment = fragment;
        mFandomId = fandomId;
        Logger.debug(TAG,"PostAtEditText.bindActivity "
                +" fandomId=" + fandomId);

        initTextWatcher();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelectionLocation();
            }
        });

    }

    /**
     * onclick之后，防止光标位置置于@的中间
     */
    public void resetSelectionLocation(){

        // A caret strictly inside a range moves to that range's start; a caret at the start or end
        // stays. Example: range [4,10) with the caret at 7 moves it to 4.
        int location = getSelectionStart();
        for(AtStrRange range : mAtStrRangeList){

            int start = range.getStart();
            int end = range.getEnd();
            if(start<location && end>location){
                setSelection(start);
            }

        }
    }

    public void setFandomId(int fandomId) {
        mFandomId = fandomId;
    }

    /**
     * Adopts the caller's list without copying; it should be sorted by start because
     * addToLocationList relies on that.
     */
    public void setAtStrRangeList(List<AtStrRange> atStrRangeList) {
        mAtStrRangeList = atStrRangeList;
    }

    public void setOnTextChangeCallBack(OnTextChangeCallBack textChangeCallBack) {
        mOnTextChangeCallBack = textChangeCallBack;
    }

    public interface OnTextChangeCallBack {
        void onTextChange();
    }

    /**
     * Installs the same watcher (only once) and click behavior as init, so either call enables
     * mention tracking.
     */
    public void setAtCallListener(AtCallListener atCallListener) {
        mAtCallListener = atCallListener;
        initTextWatcher();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelectionLocation();
            }
        });
    }

    public interface AtCallListener {
        /**
         * 输入 @ 时回调，返回值目前未被使用
         */
        boolean callBackAt();
    }

    public List<AtStrRange> getAtStrRangeList() {
        return mAtStrRangeList;
    }

    public void setAtData(String name, long id) {

        if (getMaxLength() > 0 && !isLessThanMaxCount(name + " ")) {
            ToastHelper.show("已达上限");
            return;
        }

        //已存在名字的情况 -->只做次数+1即可
        if (mAtUserMap.containsKey(name)) {
            int count = mAtUserMap.get(name).getCount();
            mAtUserMap.get(name).setCount(count + 1);
        } else {  //初次存储，直接插入即可
            mAtUserMap.put(name, new AtUserObject(id, 1, name));
        }

        // Shifting before adding keeps the new range from being moved; the count is one less
        // because the "@" is already in the text.
        notifyAllWhenAddStr(mLastAtLocation + 1, getAtString(name).length() - 1);
        addToLocationList(new AtStrRange(mLastAtLocation, mLastAtLocation + getAtString(name).length()));

        // 重组字符串
        String newText = getText().toString().substring(0, mLastAtLocation) + getAtString(name)
                + ((mLastAtLocation == getText().length() - 1) ? "" : getText().toString().substring(mLastAtLocation + 1));

        int length = mLastAtLocation + getAtString(name).length();

        // The watcher sees this as a whole-text replacement, so ranges are not shifted again;
        // mLastAtLocation becomes -1 because the new text is not "@".
        setText(newText);
        setSelection(length);
    }

    /**
     * Reads the "name" and "id" extras; a missing id defaults to 0.
     */
    public void onActivityResult(Intent data) {
        if (data == null) {
            return;
        }
        String responseName = data.getStringExtra("name");
        long id = data.getLongExtra("id", 0);
        setAtData(responseName, id);
    }





    /**
     * Keeps users whose name still appears anywhere in the text, using a plain substring test that
     * needs no "@".
     */
    public List<Long> getAtUserList() {
        List<Long> result = new ArrayList<>();
        Collection<AtUserObject> atUsers = mAtUserMap.values();
        for (AtUserObject atUserObject : atUsers) {
            if (getText().toString().contains(atUserObject.getName())) {
                result.add(atUserObject.getId());
            }
        }

        return result;
    }

    /**
     * True when appending string keeps the length within getMaxLength; setAtData only checks this
     * when a maximum is set.
     */
    public boolean isLessThanMaxCount(String string) {
        return getText().length() + string.length() <= getMaxLength();
    }


    /**
     * 合并另一个输入框的 @用户 及其位置，位置偏移为当前文本长度再加一个字符
     *
     * @param userMap
     * @param atStrRanges
     */
    public void mergeOtherEditText(Map<String, AtUserObject> userMap, List<AtStrRange> atStrRanges) {
        mAtUserMap.putAll(userMap);

        int tailLocation = getText().length();

        Iterator<AtStrRange> iterator = atStrRanges.iterator();
        while (iterator.hasNext()) {
            AtStrRange atStrRange = iterator.next();
            atStrRange.setStart(atStrRange.getStart() + tailLocation + 1);
            atStrRange.setEnd(atStrRange.getEnd() + tailLocation + 1);
            addToLocationList(atStrRange);
        }

    }

    /**
     * 合并另一个输入框的 @用户 及其位置，位置偏移为当前文本长度
     *
     * @param userMap
     * @param atStrRanges
     */
    public void mergeOtherEditTextWithoutEnter(Map<String, AtUserObject> userMap, List<AtStrRange> atStrRanges) {
        mAtUserMap.putAll(userMap);

        int tailLocation = getText().length();

        Iterator<AtStrRange> iterator = atStrRanges.iterator();
        while (iterator.hasNext()) {
            AtStrRange atStrRange = iterator.next();
            atStrRange.setStart(atStrRange.getStart() + tailLocation);
            atStrRange.setEnd(atStrRange.getEnd() + tailLocation);
            addToLocationList(atStrRange);
        }

    }
}
