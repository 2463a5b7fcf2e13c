package com.mivorio.dev706197.app746737;

import android.os.Parcelable;

/**
 * An audio item as the audio service sends it.
 */
public interface AudioItem extends Parcelable {
}
