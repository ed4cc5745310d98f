/*
 * Sends a reply to a post in one chain: the edit box content is checked, the media are uploaded
 * one after another, the reply is created from the filled ReplyInput, then fetched back by its new
 * id and handed to the view. PostSendGuard's sending flag and the view's send button are set when
 * the chain starts and reset when it ends. createReply and sendReply are the same entry point.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation;

import com.youku.planet.api.community.data.PostPicPO;
import com.youku.planet.api.community.data.PostReplyPO;
import com.youku.planet.api.community.data.PostVideoPO;
import com.youku.planet.api.community.definition.postreplyservice.GetReplyDetailApi;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.mapper.ReplyMapper;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.IPostReplyCreationView;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.data.error.ErrorHandler;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.postpublish.publish.post.domain.model.ReplyInput;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.presentation.helper.PostSendGuard;
import com.youku.planet.postpublish.publish.widget.post.chatedit.ChatEditLayout;
import com.youku.uiframework.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Sends a reply to a post: uploads its pictures with their sizes (a searched GIF is already online) and video,
 * sends text and media, and puts the new reply first in the list.
 */
public class ReplyCreationPresenter extends BasePresenter<IPostReplyCreationView> {

    public ReplyCreationPresenter(IPostReplyCreationView view) {
        super(view);
    }

    /**
     * True when the trimmed text is not empty or any picture, GIF or video path is set. Text of
     * only spaces counts as empty, so "  " with no media gives false.
     */
    public boolean hasUnsavedContent() {
        ChatEditLayout.ChatEditData data = mBindView.getData();
        return data.text.trim().length() > 0 || !data.imagePaths.isEmpty() || !data.gifPath.isEmpty()
                || !data.videoPath.isEmpty();
    }

    public void createReply(int type, boolean retry) {
        sendReply(type, retry);
    }

    public void sendReply(int type, boolean retry) {
        final ChatEditLayout.ChatEditData data = mBindView.getData();
        // With nothing to send, only a toast is shown; the guard and the send button are left as
        // they were.
        if (!hasUnsavedContent()) {
            mBindView.showToast(R.string.fandom_input_valid_comment);
            return;
        }
        // onNext and onError both clear the flag and the loading view; only onError enables the
        // send button again.
        PostSendGuard.setSending(true);
        mBindView.setSendEnable(false);
        mBindView.showLoadingView();
        final ReplyInput input = new ReplyInput();
        input.postId = mBindView.getPostId();
        input.fandomId = mBindView.getFandomId();
        // Trimmed here too, so the server gets the same text that hasUnsavedContent measured.
        input.content = data.text.trim();
        // replyPost runs only after toList emits, that is after every upload has finished and
        // written its URL into input, so the request carries complete media lists.
        execute(uploadMedia(data, input).flatMap(new Func1<List<Object>, Observable<Long>>() {
            @Override
            public Observable<Long> call(List<Object> media) {
                return PostRepositoryImpl.getInstance().replyPost(input);
            }
        }).flatMap(new Func1<Long, Observable<PostReplyPO>>() {
            @Override
            public Observable<PostReplyPO> call(Long replyId) {
                // The full reply object is fetched by the new id and becomes the single item the
                // subscriber receives.
                return new GetReplyDetailApi(replyId).toObservable();
            }
        }), new BaseSubscriber<PostReplyPO>() {
            @Override
            public void onNext(PostReplyPO reply) {
                PostSendGuard.setSending(false);
                mBindView.hideLoadingView();
                // The mapped reply is inserted into the list before onReplySuccess is called.
                mBindView.insertReplyDelegate(ReplyMapper.transform(reply));
                mBindView.onReplySuccess(true);
            }

            @Override
            public void onError(Throwable e) {
                PostSendGuard.setSending(false);
                mBindView.hideLoadingView();
                mBindView.setSendEnable(true);
                // ErrorHandler gets the first chance; the generic failure toast is shown only when
                // it returns false.
                if (!new ErrorHandler().handle(e)) {
                    mBindView.showToast(R.string.publish_replay_fail);
                }
            }
        });
    }

    /**
     * Uploads the local pictures and the video, filling the reply's media lists in order.
     */
    private static Observable<List<Object>> uploadMedia(ChatEditLayout.ChatEditData data, final ReplyInput input) {
        // Each PostPicPO or PostVideoPO is added to input at once, in selection order, and filled
        // in later by its own upload, so the lists keep the order the user chose.
        List<Observable<?>> uploads = new ArrayList<>();
        List<String> pictures = new ArrayList<>(data.imagePaths);
        // The GIF is appended after the local pictures.
        if (!data.gifPath.isEmpty()) {
            pictures.add(data.gifPath);
        }
        for (int i = 0; i < pictures.size(); i++) {
            final PostPicPO pic = new PostPicPO();
            // A path equal to gifPath gets type 1 and the others 0; for example [a.jpg, b.jpg]
            // plus GIF g gives types 0, 0, 1.
            pic.mType = pictures.get(i).equals(data.gifPath) ? 1 : 0;
            input.pics.add(pic);
            uploads.add(uploadPicture(pictures.get(i)).doOnNext(new Action1<PostPicDO>() {
                @Override
                public void call(PostPicDO uploaded) {
                    pic.mPicUrl = uploaded.getUrl();
                    pic.mWidth = uploaded.getWidth();
                    // The picture height is stored in mLength.
                    pic.mLength = uploaded.getHeight();
                }
            }));
        }
        if (!data.videoPath.isEmpty()) {
            final PostVideoPO video = new PostVideoPO();
            video.mVideoLength = data.duration;
            input.videos.add(video);
            // zip runs the video and cover uploads together and emits once both are done, writing
            // both URLs into the same PostVideoPO.
            uploads.add(Observable.zip(upload(data.videoPath, true), upload(data.coverUrl, false), new Func2<String, String, String>() {
                @Override
                public String call(String url, String cover) {
                    video.mVideoUrl = url;
                    video.mVideoPicUrl = cover;
                    return url;
                }
            }));
        }
        // concat subscribes to the uploads one at a time, so they run in order, and a failure
        // stops the rest and reaches the subscriber's onError. toList emits one list after the
        // last upload completes; with no media the list is empty and the chain goes straight on.
        return Observable.concat(Observable.from(uploads)).toList();
    }

    /** Uploads a local picture with its size; an online one (a searched GIF) is sent as it is. */
    private static Observable<PostPicDO> uploadPicture(String path) {
        // Any path starting with http is taken to be online already and is sent with its URL only,
        // with no width or height.
        if (path.startsWith("http")) {
            PostPicDO online = new PostPicDO();
            online.setUrl(path);
            return Observable.just(online);
        }
        // The file name is the part after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg"; a
        // path without '/' is used whole, since lastIndexOf returns -1.
        return UploadRepositoryImpl.getInstance().uploadImageToPostPic(path, path.substring(path.lastIndexOf('/') + 1));
    }

    private static Observable<String> upload(String path, boolean video) {
        // A null path or an http URL is passed through unchanged as the result, so a missing or
        // online cover needs no upload.
        if (path == null || path.startsWith("http")) {
            return Observable.just(path);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return video ? UploadRepositoryImpl.getInstance().uploadVideo(path, name)
                : UploadRepositoryImpl.getInstance().uploadImage(path, name);
    }
}
