/*
 * Decodes one 32-bit MPEG audio frame header into the public fields. parseHeader checks the sync
 * bits and rejects reserved codes, then looks up the type, sample rate and bitrate in
 * MpegAudioTables. From those it derives samples per frame, frame size in bytes and channel count.
 * Every rejection returns false before any field is written, so a failed call leaves the earlier
 * values in place.
 */
package audio;

import java.io.Serializable;

public final class MpegAudioHeader {

  public int version;
  public Serializable mimeType;
  public int channelCount;
  public int sampleRate;
  public int bitrate;
  public int samplesPerFrame;
  public int frameSize;

  public boolean parseHeader(int headerData) {

    // The top 11 bits must all be set (frame sync).
    if ((headerData & 0xFFE00000) != 0xFFE00000) {
      return false;
    }

    // In the MPEG audio header, 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5 and 1 is reserved.
    int versionId = (headerData >>> 19) & 3;
    if (versionId == 1) {
      return false;
    }

    // Layer bits count down: 3 is Layer I, 2 is Layer II, 1 is Layer III and 0 is reserved. That
    // is why the type table is indexed with 3 - layerId.
    int layerId = (headerData >>> 17) & 3;
    if (layerId == 0) {
      return false;
    }

    int bitrateIndex = (headerData >>> 12) & 0xF;
    if (bitrateIndex == 0 || bitrateIndex == 0xF) {
      return false;
    }


    int sampleRateIndex = (headerData >>> 10) & 3;
    if (sampleRateIndex == 3) {
      return false;
    }

    this.version = versionId;
    this.mimeType = MpegAudioTables.MIME_TYPE_BY_LAYER[3 - layerId];
    this.sampleRate= MpegAudioTables.SAMPLE_RATES[sampleRateIndex];

    // The looked-up rate is halved for MPEG-2 and quartered for MPEG-2.5, so 44100 would become
    // 22050 or 11025.
    if (versionId == 2) {
      this.sampleRate= (int)(this.sampleRate / 2);
    } else if (versionId == 0) {
      this.sampleRate= (int)(this.sampleRate / 4);
    }

    int padding = (headerData >>> 9) & 1;

    int samplesPerFrame;
    switch (layerId) {
      case 3:
        samplesPerFrame = 384;
        break;
      case 2:
        samplesPerFrame = 1152;
        break;
      case 1:
        samplesPerFrame = versionId == 3 ? 1152 : 576;
        break;
      default:
        throw new IllegalArgumentException();
    }
    this.samplesPerFrame = samplesPerFrame;

    if (layerId == 3) { 

      this.bitrate = versionId == 3
          ? MpegAudioTables.BITRATES_V1_LAYER1[bitrateIndex - 1]
              : MpegAudioTables.BITRATES_V2_LAYER1[bitrateIndex - 1];
      this.frameSize = (12 * this.bitrate / this.sampleRate + padding) * 4;
    } else { 

      if (versionId == 3) {

        this.bitrate = layerId == 2
            ? MpegAudioTables.BITRATES_V1_LAYER2[bitrateIndex - 1]
                : MpegAudioTables.BITRATES_V1_LAYER3[bitrateIndex - 1];
        // For example, bitrate 128000 at 44100 Hz gives 18432000 / 44100 = 417 by integer
        // division, or 418 with padding.
        this.frameSize = 144 * this.bitrate / this.sampleRate + padding;
      } else { 

        this.bitrate= MpegAudioTables.BITRATES_V2[bitrateIndex - 1];
        this.frameSize =
            (layerId == 1 ? 72 : 144) * this.bitrate / this.sampleRate + padding;
      }
    }

    // Channel mode 3 in bits 6 and 7 is single channel, and every other mode counts as two
    // channels.
    this.channelCount = ((headerData >> 6) & 3) == 3 ? 1 : 2;

    return true;
  }
}
