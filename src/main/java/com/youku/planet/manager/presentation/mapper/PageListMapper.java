package com.youku.planet.manager.presentation.mapper;

import com.youku.planet.api.community.data.ShutupUserPO;
import com.youku.planet.api.community.data.ShutupUserPageListPO;
import com.youku.planet.api.community.data.UserBasicPO;
import com.youku.planet.api.community.data.UserPageListPO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.manager.presentation.model.SignInRecord;
import com.youku.planet.manager.presentation.model.SignInTexts;
import com.youku.planet.manager.presentation.model.UserHomeInfo;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Static helpers that turn paged user lists into view lists. A null page gives an empty list;
 * otherwise every entry of mList is mapped in order.
 */
public final class PageListMapper {
    /**
     * 将禁言、禁言时间列表PO，映射为VO列表
     *
     * @param po             禁言列表PO
     * @param currentUserId  当前星球id
     */
    public static List<SignInRecord> mapShutupUserPage(ShutupUserPageListPO po, final long
            currentUserId) {
        // A null po returns Collections.emptyList(), which cannot be added to. A non-null po needs
        // a non-null mList, and each entry is dereferenced inside call.
        return po == null ? Collections.<SignInRecord>emptyList() : mapList(po.mList, new Func1<ShutupUserPO, SignInRecord>() {

            @Override
            public SignInRecord call(ShutupUserPO shutupUserPO) {
                //将禁言、禁言时间用户POJO，映射成presentation层的VO
                SignInRecord record = new SignInRecord();
                //禁言者
                UserBasicPO opUser = shutupUserPO.mOpUser;
                // texts is always set on the record, even when mOpUser is null. In that case
                // headline and body stay unset.
                SignInTexts texts = new SignInTexts();
                if (opUser != null) {
                    texts.setHeadline(opUser.mNickName);
                    texts.setBody(opUser.mUserIdentityName);
                }
                record.setTexts(texts);
                record.setSubtitle(shutupUserPO.mHeadPicUrl);
                record.setFandomName(shutupUserPO.mNickName);
                record.setStartTime(shutupUserPO.mGmtCreate);
                record.setEndTime(shutupUserPO.mExpireAt);
                record.setCreateTime(shutupUserPO.mUserId);
                record.setDays(shutupUserPO.mUserIdentity);
                record.setNote(shutupUserPO.mLevelMedalPic);
                record.user = SpmBuilder.build(shutupUserPO.mUserIdentity,shutupUserPO.mMemberRoleVO,currentUserId,shutupUserPO.mUserId);
                return record;
            }
        });
    }

    public static List<UserHomeInfo> mapUserPage(UserPageListPO po, final long currentUserId) {
        // Same null rule as mapShutupUserPage: a null po gives an empty list, and mList entries
        // must not be null.
        return po == null ? Collections.<UserHomeInfo>emptyList() : mapList(po.mList, new Func1<UserBasicPO, UserHomeInfo>() {

            @Override
            public UserHomeInfo call(UserBasicPO userBasicPO) {
                UserHomeInfo info = new UserHomeInfo();
                info.setMedalName(userBasicPO.mHeadPicUrl);
                info.setNickname(userBasicPO.mNickName);
                info.setUid(userBasicPO.mUserId);
                info.home = SpmBuilder.build(userBasicPO.mUserIdentity,userBasicPO.mMemberRoleVO,currentUserId,userBasicPO.mUserId);
                return info;
            }
        });
    }

    /**
     * Runs synchronously. from emits each element, toList collects them, and toBlocking().single()
     * returns that one list, empty for an empty input. An exception from the mapper is rethrown to
     * the caller.
     */
    private static <T, R> List<R> mapList(List<T> list, Func1<T, R> mapper) {
        return Observable.from(list).map(mapper).toList().toBlocking().single();
    }
}
