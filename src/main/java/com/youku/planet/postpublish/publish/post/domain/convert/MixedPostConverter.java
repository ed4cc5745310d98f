/*
 * Prepares a draft for publishing by copying it and dropping media entries whose files are gone,
 * and turns the @-mention map into a list. copyDraftsForPublish copies the plain fields, filters
 * the edit items with its own rules, then passes each of the three media lists through a matching
 * filter. The result is a new draft with new lists, while the kept elements are the same objects
 * as in the source. toMixPostAtDos does not depend on the filters.
 */
package com.youku.planet.postpublish.publish.post.domain.convert;

import android.util.Patterns;

import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixPostAtDo;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDraftsDo;
import com.youku.planet.postpublish.publish.post.presentation.vo.AtUserObject;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.utils.FileUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MixedPostConverter {

    /**
     * 拷贝一份草稿，只保留有效的本地文件或网络图片
     */
    public static MixedPostDraftsDo copyDraftsForPublish(MixedPostDraftsDo postDraftsDo) {
        MixedPostDraftsDo mixedPostDraftsDo = new MixedPostDraftsDo();
        mixedPostDraftsDo.setTitle(postDraftsDo.getTitle());
        mixedPostDraftsDo.setTagId(postDraftsDo.getTagId());
        mixedPostDraftsDo.setFandomId(postDraftsDo.getFandomId());
        mixedPostDraftsDo.setFandomName(postDraftsDo.getFandomName());
        // The edit list and the three media lists below must be non-null, since a for-each loop
        // over null throws NullPointerException.
        List<EditDataVO> editDatas = postDraftsDo.getEditData();
        List<EditDataVO> newEditDatas = new ArrayList<>();
        for (EditDataVO editDataVO : editDatas) {
            // Each edit item is judged by its first non-blank path, checked in the order audio,
            // image, video; an item with none of these, such as plain text, is always kept.
            if (StringUtils.isNotBlank(editDataVO.getAudioPath())) {
                boolean isFile = FileUtils.isFile(editDataVO.getAudioPath());
                if (isFile) {
                    newEditDatas.add(editDataVO);
                }
            } else if (StringUtils.isNotBlank(editDataVO.getImagePath())) {
                boolean isFile = FileUtils.isFile(editDataVO.getImagePath());
                if (isFile) {
                    newEditDatas.add(editDataVO);
                } else {
                    // An image whose path is not an existing file is still kept when the whole
                    // path matches the platform's web URL pattern; audio and video items have no
                    // such fallback and are dropped.
                    if (Patterns.WEB_URL.matcher(editDataVO.getImagePath())
                            .matches()) {
                        // 检查网络图片的URL是否正确
                        newEditDatas.add(editDataVO);
                    }
                }
            } else if (StringUtils.isNotBlank(editDataVO.getVideoPath())) {
                boolean isFile = FileUtils.isFile(editDataVO.getVideoPath());
                if (isFile) {
                    newEditDatas.add(editDataVO);
                }
            } else {
                newEditDatas.add(editDataVO);
            }
        }
        mixedPostDraftsDo.setEditData(newEditDatas);

        mixedPostDraftsDo.setPostVideoDOs(filterVideoDOs(postDraftsDo.getPostVideoDOs()));
        mixedPostDraftsDo.setPostAudioDOs(filterAudioDOs(postDraftsDo.getPostAudioDOs()));
        mixedPostDraftsDo.setPostPicDOs(filterPicDOs(postDraftsDo.getPostPicDOs()));
        mixedPostDraftsDo.setHideTopic(postDraftsDo.getHideTopic());
        return mixedPostDraftsDo;
    }

    /**
     * Keeps, in order, only pictures whose non-blank path names an existing file; blank paths are
     * dropped, and unlike the edit-item check, a path that is only a web URL is not kept here.
     */
    private static List<PostPicDO> filterPicDOs(List<PostPicDO> postPicDOs) {
        List<PostPicDO> newPostPicDOs = new ArrayList<>();
        for (PostPicDO postPicDO : postPicDOs) {
            if (StringUtils.isNotBlank(postPicDO.getPath())) {
                boolean isFile = FileUtils.isFile(postPicDO.getPath());
                if (isFile) {
                    newPostPicDOs.add(postPicDO);
                }
            }
        }
        return newPostPicDOs;
    }

    /**
     * Builds one MixPostAtDo per map key, pairing the key with its AtUserObject; the output order
     * follows the map's key iteration order, and an empty map gives an empty list.
     */
    public static List<MixPostAtDo> toMixPostAtDos(Map<String, AtUserObject> atUserMap) {
        List<MixPostAtDo> mixPostAtDos = new ArrayList<>();
        for (Object obj : atUserMap.keySet()) {
            // toString on a String key returns that same string, so the get on the next lines
            // finds the entry being visited.
            String key = obj.toString();
            MixPostAtDo mixPostAtDo = new MixPostAtDo();
            mixPostAtDo.setKey(key);
            mixPostAtDo.setAtUserObject(atUserMap.get(key));
            mixPostAtDos.add(mixPostAtDo);
        }
        return mixPostAtDos;
    }

    /**
     * Same existing-file rule as filterPicDOs, applied to audio entries.
     */
    private static List<PostAudioDO> filterAudioDOs(List<PostAudioDO> postAudioDOs) {
        List<PostAudioDO> newPostAudioDOs = new ArrayList<>();
        for (PostAudioDO postAudioDO : postAudioDOs) {
            if (StringUtils.isNotBlank(postAudioDO.getPath())) {
                boolean isFile = FileUtils.isFile(postAudioDO.getPath());
                if (isFile) {
                    newPostAudioDOs.add(postAudioDO);
                }
            }
        }
        return newPostAudioDOs;
    }

    /**
     * Same existing-file rule as filterPicDOs, applied to video entries.
     */
    private static List<PostVideoDO> filterVideoDOs(List<PostVideoDO> videoDOs) {
        List<PostVideoDO> newVideoDOs = new ArrayList<>();
        for (PostVideoDO postVideoDO : videoDOs) {
            if (StringUtils.isNotBlank(postVideoDO.getPath())) {
                boolean isFile = FileUtils.isFile(postVideoDO.getPath());
                if (isFile) {
                    newVideoDOs.add(postVideoDO);
                }
            }
        }
        return newVideoDOs;
    }
}
