/*
 * Extends the show header view with a sign-in line. onBindSign shows tv_sign_days only when the
 * user has signed in, and fills it from the fandom_sign_days format.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.ip.nuwabinder.IPHeaderView;

/**
 * A star fandom's header: the show header's content, plus the user's sign-in days once signed in.
 */
public class ActorHeaderView extends IPHeaderView {

    public ActorHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onBindSign(ActorHeaderVO vo) {
        TextView sign = (TextView) findViewById(R.id.tv_sign_days);
        sign.setVisibility(vo.signedIn ? View.VISIBLE : View.GONE);
        // signInDays fills the format's argument. When signedIn is false the text is still set,
        // but the view stays gone.
        sign.setText(getResources().getString(R.string.fandom_sign_days, vo.signInDays));
    }
}
