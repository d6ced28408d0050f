/*
 * Wraps a single Cue, built from start and end times plus either text and HTML or a bitmap image,
 * or passed in whole. Every getter other than getCue reads through to that cue. Serialization goes
 * through CueEnterEventAdapter rather than field names.
 */
package com.bitmovin.player.api.event.data;

import android.graphics.Bitmap;

import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.json.CueEnterEventAdapter;

import com.google.gson.annotations.JsonAdapter;

import util.Checks;

@JsonAdapter(CueEnterEventAdapter.class)
public class CueEnterEvent extends BitmovinPlayerEvent {

    private Cue cue;

    public CueEnterEvent(double start, double end, String text, String html) {
        cue = new Cue(start, end, text, html);
    }

    public CueEnterEvent(double start, double end, Bitmap image) {
        cue = new Cue(start, end, image);
    }

    public CueEnterEvent(Cue cue) {
        // The getters dereference cue without a null test, so this check guards the one
        // constructor that takes a cue from outside.
        Checks.checkNotNull(cue);
        this.cue = cue;
    }

    public Cue getCue() {
        return cue;
    }

    public double getEnd() {
        return cue.getEnd();
    }

    public String getHtml() {
        return cue.getHtml();
    }

    public Bitmap getImage() {
        return cue.getImage();
    }

    public double getStart() {
        return cue.getStart();
    }

    public String getText() {
        return cue.getText();
    }
}
