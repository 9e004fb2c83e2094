// Stand-in for a Google Play Games saved game: a name and its bytes.
package com.google.android.gms.games.snapshot;

public class Snapshot
{
    final String key;
    byte[] data;

    Snapshot(String key, byte[] data)
    {
        this.key = key;
        this.data = data;
    }

    public byte[] readFully()
    {
        return data.clone();
    }

    public void writeBytes(byte[] content)
    {
        data = content.clone();
    }
}
