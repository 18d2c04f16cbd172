/*
 * Orders version strings by comparing their dot-separated numeric parts one at a time, after
 * removing "-beta". A missing part counts as 0, so "1.2" equals "1.2.0". A non-numeric part makes
 * Integer.parseInt throw.
 */
package com.cytezo.shareall.internet_blocker;

public class Version implements Comparable<Version> {

  public String version;

  public Version(String version) {
    this.version = version.replace("-beta", "");
  }

  @Override
  public String toString() {
    return this.version;
  }

  @Override
  public int compareTo(Version anotherVersion) {
    String[] thisParts = this.version.split("\\.");
    String[] anotherParts = anotherVersion.version.split("\\.");

    // For example, "1.10" against "1.9" compares 1 with 1, then 10 with 9, and returns 1.
    int length = Math.max(thisParts.length, anotherParts.length);

    for (int i = 0; i < length; i++) {
      int thisPart = i < thisParts.length ?
          Integer.parseInt(thisParts[i]) : 0;

      int anotherPart = i < anotherParts.length ?
          Integer.parseInt(anotherParts[i]) : 0;

      if (thisPart < anotherPart) {
        return -1;
      }

      if (thisPart > anotherPart) {
        return 1;
      }
    }

    return 0;
  }

}
