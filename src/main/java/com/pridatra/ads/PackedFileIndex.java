/*
 * One pack index entry: a file's byte length and offset from the pack's start.
 */
package com.pridatra.ads;

//具体文件索引
public final class PackedFileIndex {
  int length;
  int offset;
  final PackedResourceFile owner;

  public PackedFileIndex(PackedResourceFile owner)
  {
    this.owner = owner;
  }
}
