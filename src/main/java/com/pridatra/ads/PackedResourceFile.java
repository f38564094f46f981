/*
 * Reads files stored inside one pack file in the app's assets. The first getFileBytes call runs
 * load, which opens the pack, checks the magic number, reads the file count and index offset, then
 * reads each index entry into fileIndexes by name. Every getFileBytes call then opens a fresh
 * stream and skips straight to the entry's offset. readCount tracks bytes consumed on the current
 * stream so header reads can skip to fixed positions; openStream resets it.
 */
package com.pridatra.ads;

import android.content.Context;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

//资源包文件：32位整数按小端存储，文件头含魔术数、文件数和索引偏移，
//索引项依次为文件名长度（1字节）、文件名、文件长度和偏移
//PDResFile
public final class PackedResourceFile {
  private String tag="PDResFile";
  Context context;
  String filePath;
  boolean loaded;
  public int magicNumber = 0x50444954;

  public int fileCount = 0;
  public int indexOffset;

  public Map fileIndexes = new HashMap();

  int readCount = 0;

  PackedResourceFile(Context context, String filePath)
  {
    this.context = context;
    this.filePath = filePath;
    this.loaded = false;
    this.readCount = 0;
  }

  //跳过skiplen字节后读取小端32位整数
  private int readInt(InputStream is, int skiplen)
    throws IOException
  {
    // Little-endian: bytes 01 02 00 00 give 0x0201 = 513.
    int result = 0;
    try
    {
      byte[] arrayOfByte = new byte[4];
      skipFully(is, skiplen);
      readFully(is, arrayOfByte);
      // Counts both skipped and read bytes, so callers can turn absolute offsets into skip
      // lengths.
      this.readCount += skiplen + arrayOfByte.length;
      for (int i = 0; i < arrayOfByte.length; i++)
      {
        int k = arrayOfByte[i] & 0xFF;
        result += (k << i * 8);
      }
    
      Logger.logInfo(this.tag, "haveread_len=" + this.readCount);
      return result;
    } catch (IOException e) {	    
    	Logger.logError(this.tag, "read failed!");
      throw new IOException(e.toString());
    }    
  }
  //跳过skiplen字节：一次skip可能跳不满，到文件尾时抛出EOFException
  private static void skipFully(InputStream is, long skiplen) throws IOException
  {
    while (skiplen > 0)
    {
      long skipped = is.skip(skiplen);
      // skip may return 0 before the end, so one byte is read instead; only -1 from read means end
      // of file.
      if (skipped <= 0)
      {
        if (is.read() == -1)
          throw new EOFException();
        skipped = 1;
      }
      skiplen -= skipped;
    }
  }

  //读满buf：一次read可能读不满；一个字节也没有读到时返回-1
  private static int readFully(InputStream is, byte[] buf) throws IOException
  {
    int done = 0;
    while (done < buf.length)
    {
      int n = is.read(buf, done, buf.length - done);
      // A stream that ends part-way returns the count read so far rather than -1.
      if (n == -1)
        return done == 0 ? -1 : done;
      done += n;
    }
    return done;
  }

  //关闭读取流，关闭失败时不再处理
  private static void closeStream(InputStream is)
  {
    try
    {
      if (is != null)
        is.close();
    } catch (IOException e)
    {
    }
  }

  //读取文件头和索引
  private boolean load()
  {
    InputStream is = openStream();
    try {
	    if(is==null)
	    {
	      this.loaded = false;
	      Logger.logError(this.tag, "is is null");
	      return this.loaded;
	    }
	    if (!readHeader(is))
	      {
	        this.loaded = false;
	        Logger.logError(this.tag, "initHeader failed!");
	        return this.loaded;
	      }
	    Logger.logInfo(this.tag, "initHeader finished!");
	    if (!readIndex(is))
	    {
	      this.loaded = false;
	      Logger.logError(this.tag, "initFileIndex failed!");
	      return this.loaded;
	    }
	
	    Logger.logInfo(this.tag, "initFileIndex finished!");
	    this.loaded = true;
	    is.close();
    } catch (IOException e)
    {
      this.loaded = false;
      Logger.logError(this.tag, "read failed!e="+e.getMessage());
    } finally
    {
      // closeStream runs on every path and accepts null, so early returns still close the stream.
      closeStream(is);
    }
    return this.loaded;
  }
  //读取文件头
  private boolean readHeader(InputStream is)
  {
    try
    {
      //魔术数
      int file_magicnum = readInt(is,0);
      // The pack's first 4 bytes must equal magicNumber, or loading fails.
      if (file_magicnum != this.magicNumber)
      {
        Logger.logError(this.tag, "magicnum error,file_magicnum=" + file_magicnum);
        return false;
      }
      //文件数，索引偏移量
      this.fileCount = readInt(is,36 - this.readCount);
      this.indexOffset = readInt(is,40 - this.readCount);
    } catch (IOException e)
    {
      Logger.logError(this.tag, "read failed!");
      return false;
    }	    
    Logger.logInfo(this.tag, "filenum=" + this.fileCount + ",index_offset=" + this.indexOffset);
    return true;
  }
  
  //打开读取流
  private InputStream openStream()
  {
	InputStream is = null;
    try
    {
      is = this.context.getResources().getAssets().open(this.filePath);
      // Reset so readCount matches positions in this new stream.
      this.readCount = 0;
    }
    catch(Exception e)
    {
      Logger.logError(this.tag, this.filePath + " is null");
      is = null;
    }
    return is;
  }
  
  //读取字符串
  private String readString(InputStream is,int strlen) throws IOException
  {
    try
    {
      byte[] arrayOfByte = new byte[strlen];
      is.skip(0L);
      readFully(is, arrayOfByte);
      this.readCount += strlen + 0;
      String result = new String(arrayOfByte);
      Logger.logInfo(this.tag, "haveread_len=" + this.readCount);
      return result;
    } catch (IOException e) {
    	Logger.logError(this.tag, "read failed!");
      throw new IOException(e.toString());
    } 
  }
  //读取文件索引
  private boolean readIndex(InputStream is)
  {
    try
    {
      // After the header readCount is 44, so an indexOffset of 100 skips 56 bytes to reach the
      // first entry.
      skipFully(is, this.indexOffset - this.readCount);
      int filename_len = 0;
      // Entries are read back to back, so each entry's length byte decides where the next one
      // starts.
      for (int i = 0; i < this.fileCount; i++)
      {
        //文件名长度
        filename_len = readByte(is);
        String filename = readString(is,filename_len);
        PackedFileIndex fileindex =new PackedFileIndex(this);
        fileindex.length = readInt(is,0);
        fileindex.offset = readInt(is,0);
        // A duplicate name replaces the earlier entry.
        this.fileIndexes.put(filename, fileindex);
        Logger.logInfo(this.tag, i + ",filename=" + filename + ",filelen=" + fileindex.length + ",offset=" + fileindex.offset);
      }
      return true;
    } catch (IOException e)
    {
    	Logger.logError(this.tag, "read failed!");
      return false;
    }
  }
  //读取字节
  private byte readByte(InputStream is) throws IOException
  {
    try
    {
      byte[] arrayOfByte = new byte[1];
      is.skip(0L);
      readFully(is, arrayOfByte);
      this.readCount += 1;
      Logger.logInfo(this.tag, "haveread_len=" + this.readCount);
      return arrayOfByte[0];
    } catch (IOException e) {
    	Logger.logError(this.tag, "read failed!");
      throw new IOException(e.toString());
    } 
  }
  
  //获取文件二进制数据
  public final byte[] getFileBytes(String name)
  {
	// A failed load leaves loaded false, so the next call tries again.
	if (this.loaded==false)
	{
		load();
	}
	byte[] arg = null;
	InputStream is = openStream();
    try {
	    if(is==null)
	    {
	      Logger.logError(this.tag, "is is null");
	      arg = null;
	    }
	    else
	    {
	      // name must be one of the keys read by readIndex.
	      PackedFileIndex fileindex = (PackedFileIndex) this.fileIndexes.get(name);
	      arg = new byte[fileindex.length];
	      // offset counts from the start of the pack and the stream is new, so it is skipped
	      // directly without readCount.
	      skipFully(is, fileindex.offset);
		  int ret = readFully(is, arg);
		  // Only -1 from readFully, meaning nothing was read, is treated as a failure.
		  if(ret==-1)
		  {			
			  arg = null;
			  Logger.logError(this.tag, "read failed! fileindex.offset=" + fileindex.offset + ",fileindex.filelen=" + fileindex.length);
		  }
		  else
		  {
			  is.close();
		  }
	    }
    } catch (IOException e)
    {
      arg = null;
      Logger.logError(this.tag, "read failed!e="+e.getMessage());
    } finally
    {
      closeStream(is);
    }
	return arg;
  }
}
