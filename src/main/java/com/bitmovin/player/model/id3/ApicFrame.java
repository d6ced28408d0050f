/*
 * Holds an ID3 attached-picture frame: MIME type, description, picture type code and raw image
 * bytes, with the fixed ID passed to the Id3Frame constructor. Equality and hashing both cover
 * these four fields, comparing the image bytes by content.
 */
package com.bitmovin.player.model.id3;

import com.bitmovin.player.util.general.CueConverter;

import java.util.Arrays;

/**
 * APIC (Attached picture) ID3 frame.
 */
public class ApicFrame extends Id3Frame
{
  public static final String ID = "APIC";

  public final String mimeType;
  public final String description;
  public final int pictureType;
  public final byte[] pictureData;

  public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData)
  {
    super(ID);
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }

    // The instanceof test also returns false for null, so no separate null check is needed.
    if (!(obj instanceof ApicFrame))
    {
      return false;
    }

    ApicFrame other = (ApicFrame) obj;

    if(this.pictureType != other.pictureType)
    {
      return false;
    }

    if(!CueConverter.areEqual(this.mimeType, other.mimeType))
    {
      return false;
    }

    if(!CueConverter.areEqual(this.description, other.description))
    {
      return false;
    }

    // Arrays.equals compares the bytes, so frames holding separate but identical arrays are equal.
    return Arrays.equals(this.pictureData, other.pictureData);
  }

  @Override
  public int hashCode()
  {
    // A null MIME type or description adds 0 to the hash.
    int result = mimeType != null ? mimeType.hashCode() : 0;
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + pictureType;
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }
}
