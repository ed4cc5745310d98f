/*
 * Each subscription attaches its own TextWatcher. It emits the current text right away, then emits
 * on every change until unsubscribed, when the watcher is removed. It never completes or errors.
 */
package com.youku.planet.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The text of an EditText as an Observable: its current text, then the text after each change.
 */
public final class EditTextObservable {
    private EditTextObservable() {
    }

    public static Observable<CharSequence> textChanges(final EditText editText) {
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(final Subscriber<? super CharSequence> subscriber) {
                final TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Skips emission after unsubscribe, in case a change arrives before the
                        // watcher is removed.
                        if (!subscriber.isUnsubscribed()) {
                            // Emits the CharSequence that the EditText passes, which may change
                            // later; copy it with toString to keep a value.
                            subscriber.onNext(s);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                editText.addTextChangedListener(watcher);
                // Registered before the first emission, so an unsubscribe during that onNext still
                // removes the watcher.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        editText.removeTextChangedListener(watcher);
                    }
                }));
                // Emits the current text, so a subscriber gets a value even if the user never
                // types.
                subscriber.onNext(editText.getText());
            }
        });
    }
}
