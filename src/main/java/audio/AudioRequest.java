/*
 * Carries one track's titles, numbers, source flags and paths across an Intent as a Parcelable.
 * The public constructor and the Parcel constructor fill the same final fields. writeToParcel and
 * the Parcel constructor must keep the same field order and types, because a Parcel is read back
 * by position. CREATOR is the static hook Android uses to rebuild the object on the receiving
 * side.
 */
package audio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track for PlayerService to play, built by PlayerManager and handed over as the
 * "audioRequest" extra. index is the sura's number, which names the list row and the audio file;
 * trackId is the track's own index (Order serial), through which the service finds the track and
 * its timings. A downloaded track plays from localPath, any other online track from streamUrl.
 */
public class AudioRequest implements Parcelable {
    private final String arabicTitle;
    private final String title;
    private final long index;
    private final long trackId;
    private final boolean online;
    private final String streamUrl;
    private final boolean downloaded;
    private final String localPath;

    public AudioRequest(String arabicTitle, String title, long index, long trackId, boolean online,
                        String streamUrl, boolean downloaded, String localPath) {
        this.arabicTitle = arabicTitle;
        this.title = title;
        this.index = index;
        this.trackId = trackId;
        this.online = online;
        this.streamUrl = streamUrl;
        this.downloaded = downloaded;
        this.localPath = localPath;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, two longs, a byte, a string, a
     * byte and a string. Changing one side alone shifts every later field.
     */
    protected AudioRequest(Parcel in) {
        arabicTitle = in.readString();
        title = in.readString();
        index = in.readLong();
        trackId = in.readLong();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        online = in.readByte() != 0;
        streamUrl = in.readString();
        downloaded = in.readByte() != 0;
        localPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arabicTitle);
        dest.writeString(title);
        dest.writeLong(index);
        dest.writeLong(trackId);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(streamUrl);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeString(localPath);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild the object, and newArray sizes
     * typed arrays when they are read back.
     */
    public static final Creator<AudioRequest> CREATOR = new Creator<AudioRequest>() {
        @Override
        public AudioRequest createFromParcel(Parcel in) {
            return new AudioRequest(in);
        }

        @Override
        public AudioRequest[] newArray(int size) {
            return new AudioRequest[size];
        }
    };

    public String getArabicTitle() {
        return arabicTitle;
    }

    public String getTitle() {
        return title;
    }

    public long getIndex() {
        return index;
    }

    public long getTrackId() {
        return trackId;
    }

    public boolean isOnline() {
        return online;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getLocalPath() {
        return localPath;
    }
}
