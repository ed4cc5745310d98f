/*
 * Maps paged list responses into presentation lists: muted users become SignInRecord items and
 * plain users become UserHomeInfo items. Each item gets a user-home tracking target that
 * SpmBuilder builds from the identity, member role, fandom id and user id. Both public methods
 * pass a per-item Func1 to a shared helper, which runs an RxJava pipeline synchronously and
 * returns the collected list.
 */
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

public final class PageListMapper {
    /**
     * 将禁言、禁言时间列表PO，映射为VO列表
     *
     * @param po             禁言列表PO
     * @param fandomId       当前星球id
     */
    public static List<SignInRecord> mapShutupUserPage(ShutupUserPageListPO po, final long
            fandomId) {
        // Only a null page is short-circuited, and it gets an immutable empty list. Otherwise
        // po.mList is handed to mapList as it is.
        return po == null ? Collections.<SignInRecord>emptyList() : mapList(po.mList, new Func1<ShutupUserPO, SignInRecord>() {

            @Override
            public SignInRecord call(ShutupUserPO shutupUserPO) {
                //将禁言、禁言时间用户POJO，映射成presentation层的VO
                SignInRecord record = new SignInRecord();
                //禁言者
                UserBasicPO opUser = shutupUserPO.mOpUser;
                // operator is always set on the record, even when mOpUser is null. In that case
                // name and identityName stay unset.
                SignInTexts operator = new SignInTexts();
                if (opUser != null) {
                    operator.setName(opUser.mNickName);
                    operator.setIdentityName(opUser.mUserIdentityName);
                }
                record.setOperator(operator);
                record.setAvatarUrl(shutupUserPO.mHeadPicUrl);
                record.setNickname(shutupUserPO.mNickName);
                // mutedAt comes from the record's creation time and mutedUntil from its expiry
                // time.
                record.setMutedAt(shutupUserPO.mGmtCreate);
                record.setMutedUntil(shutupUserPO.mExpireAt);
                record.setUserId(shutupUserPO.mUserId);
                record.setUserIdentity(shutupUserPO.mUserIdentity);
                record.setLevelMedalUrl(shutupUserPO.mLevelMedalPic);
                // fandomId is final so that the anonymous mapper can capture it for the tracking
                // target.
                record.userHome = SpmBuilder.build(shutupUserPO.mUserIdentity,shutupUserPO.mMemberRoleVO,fandomId,shutupUserPO.mUserId);
                return record;
            }
        });
    }

    public static List<UserHomeInfo> mapUserPage(UserPageListPO po, final long fandomId) {
        // Same shape as mapShutupUserPage: a null page gives an immutable empty list, and each
        // user is mapped to an avatar, a nickname, a uid and a tracking target.
        return po == null ? Collections.<UserHomeInfo>emptyList() : mapList(po.mList, new Func1<UserBasicPO, UserHomeInfo>() {

            @Override
            public UserHomeInfo call(UserBasicPO userBasicPO) {
                UserHomeInfo info = new UserHomeInfo();
                info.setAvatarUrl(userBasicPO.mHeadPicUrl);
                info.setNickname(userBasicPO.mNickName);
                info.setUid(userBasicPO.mUserId);
                info.home = SpmBuilder.build(userBasicPO.mUserIdentity,userBasicPO.mMemberRoleVO,fandomId,userBasicPO.mUserId);
                return info;
            }
        });
    }

    private static <T, R> List<R> mapList(List<T> list, Func1<T, R> mapper) {
        // Observable.from emits the elements in list order and map applies the mapper to each one.
        // toList gathers the results, and toBlocking().single() waits on the calling thread for
        // that one list. An exception thrown by the mapper comes out of this call.
        return Observable.from(list).map(mapper).toList().toBlocking().single();
    }
}
