/*
 * A dialog fragment that wraps a DatePicker bounded by the start and end dates passed to create.
 * The factory keeps dates and listener in plain fields, not in arguments, so only the instance
 * that create built has them; onCreate closes any instance that lacks a listener. On confirm, the
 * picked day at midnight goes to the listener's checkValid, and only a day it accepts reaches
 * onTimePicked. Every close, confirmed or cancelled, reaches the listener's onDismiss.
 */
package com.youku.planet.manager.presentation.widget.datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.youku.planet.community.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a day between a start and an end date. A day the listener's checkValid refuses is not
 * handed on.
 */
public class UltimateDatePickerView extends DialogFragment {

    public interface OnTimePickedListener {
        boolean checkValid(Date time);

        void onDismiss();

        void onTimePicked(Date time);
    }

    private Date mStart;
    private Date mSelected;
    private Date mEnd;
    private OnTimePickedListener mListener;

    /**
     * Instances must come from here. onCreateDialog dereferences start, selected and end, so all
     * three must be non-null.
     */
    public static UltimateDatePickerView create(Date start, Date selected, Date end, OnTimePickedListener listener) {
        UltimateDatePickerView view = new UltimateDatePickerView();
        view.mStart = start;
        view.mSelected = selected;
        view.mEnd = end;
        view.mListener = listener;
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created picker has lost its dates and listener, so it is closed instead of shown.
        if (mListener == null) {
            // Turning off showsDialog keeps the fragment from building the dialog, which would
            // dereference the dates that were never set.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setId(R.id.sign_card_date_picker);
        picker.setMinDate(mStart.getTime());
        picker.setMaxDate(mEnd.getTime());
        Calendar selected = Calendar.getInstance();
        // Only the lower bound is checked here: with start on 1 March and selected on 20 February,
        // the picker opens on 1 March.
        selected.setTime(mSelected.before(mStart) ? mStart : mSelected);
        picker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH), null);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(R.string.fandom_confirm_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // clear() zeroes hour, minute, second and millisecond, so the Date handed
                        // on is that day's midnight in the default time zone, not the moment of
                        // the tap.
                        picked.clear();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        // The listener is the only gate: a day it refuses is dropped without
                        // notice, and the dialog still closes as an AlertDialog button does.
                        if (mListener != null && mListener.checkValid(picked.getTime())) {
                            mListener.onTimePicked(picked.getTime());
                        }
                    }
                })
                .setNegativeButton(R.string.fandom_confirm_cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close, whether by OK, by cancel, or for the re-created instance dismissed
        // in onCreate; the null check covers that last case.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
