/*
 * Stores fixed-size 1798-byte records in one random-access file, addressed by position, so record
 * n starts at n × 1798. Deletion only sets a flag byte, so positions stay stable and readers skip
 * flagged records. Most methods open the file, seek, call the private WriteData or ReadData pair
 * that share one field layout and a scratch buffer, then close; the batch methods instead keep one
 * handle open from BatchRead_Start to BatchRead_End. Create must run first to set m_path.
 */
package me.MelteNex.XingZuo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MDataBase {

	public String m_appPath;
	public String m_path; // 最终文件路径
	public static final String[] Fstyle = { "XingZuo" };
	/**
	 * Must equal the bytes WriteData emits: 4 + 1 + 18 + 21 + 10 (five shorts) + 3 (booleans) + 6
	 * (three shorts) + 8 (floats) + 1503 + 63 + 93 + 8 (two ints) + 30 + 30 = 1798.
	 */
	private static final int D_LEN = 1798; // 每条记录的字节数

	private TDataStruct m_data = new TDataStruct(); // 工作数据整体

	/**
	 * Shared by every method and reopened by most, so calls on one instance must not overlap,
	 * above all during a batch read.
	 */
	private RandomAccessFile m_hFile = null; // 文件
	
	/**
	 * Scratch space for text fields; 1510 bytes covers the largest field, 1503 bytes.
	 */
	private byte[] m_buf = new byte[1510];
	// ///////////////////////////////////////////////////
	// 常用方法
	// ///////////////////////////////////////////////////
	// 初始化
	public void Create(String pathApp, byte dPos) {
		m_appPath = pathApp;
		m_path = m_appPath; // 最终文件路径
		// dPos indexes Fstyle, which has one entry, so only 0 is valid; an existing file is kept
		// as it is, and a missing one is created empty.
		m_path += Fstyle[dPos];
		m_path += ".dat";
		boolean blok;
		File f = new File(m_path);
		blok = f.exists(); // 文件是否存在
		if (blok == false) {
			try {
				m_hFile = new RandomAccessFile(m_path, "rw");
				m_hFile.setLength(0); // 设置文件大小
				m_hFile.close();
			} catch (Exception e) {
			}
		}
		return;
	};

	public void Create(String pathApp) {
		m_appPath = pathApp;
		m_path = m_appPath; // 最终文件路径
		// Unlike the other overload, this one truncates bk1234.dat to zero length on every call,
		// discarding earlier records.
		m_path += "bk1234.dat";
		try {
			m_hFile = new RandomAccessFile(m_path, "rw");
			m_hFile.setLength(0); // 设置文件大小
			m_hFile.close();
		} catch (Exception e) {

		}

		return;
	}

	// //////////////////////////////////////////////////////
	// 添加
	public int AddData(final TDataStruct data) {
		int	fLen;
		try {
			m_hFile = new RandomAccessFile(m_path, "rw");
			fLen = (int) m_hFile.length();
			// The new record's index is the current record count. It is written at that record's
			// offset, so the tail of a write that failed before is overwritten.
			data.ind = fLen / D_LEN;
			data.del = (byte) 0;
			m_hFile.seek(data.ind * D_LEN);
			WriteData(data);
			m_hFile.close();
		} catch (Exception e) {
			data.ind = -1; // 默认是出错 Exception
		}
		return data.ind;
	}

	// ////////////////////////////////////////////////////////////
	// 删除
	public void DelData(int nId) {
		int offset = nId * D_LEN;
		try {
			m_hFile = new RandomAccessFile(m_path, "rw");
			// Trailing bytes short of a full record are not counted: a 3600-byte file holds 2
			// records.
			int m = (int) m_hFile.length() / D_LEN;
			if (nId < 0 || nId >= m) {
				m_hFile.close();
				return;
			}
			m_hFile.seek(offset);
			// The whole record is read and written back so only the flag changes and every other
			// field stays intact.
			ReadData(m_data);
			m_data.del = (byte) 1;
			m_hFile.seek(offset);
			WriteData(m_data);
			m_hFile.close();
		} catch (Exception e) {
		}
	}


	// /////////////////////////////////////////////////////////
	// 读取
	public boolean ReadData(int recno, TDataStruct data) {
		int offset = recno * D_LEN;
		try {
			// Opening in "rw" mode creates the file when it is missing, which then holds zero
			// records and gives false.
			m_hFile = new RandomAccessFile(m_path, "rw");
			int m = (int) m_hFile.length() / D_LEN;
			if (recno < 0 || recno >= m) {
				m_hFile.close();
				return false;
			}
			m_hFile.seek(offset);
			ReadData(data);
			m_hFile.close();
		} catch (Exception e) {
			return false;
		}
		// Returns false for out-of-range or deleted records, and when the file cannot be opened.
		return data.del == 0;
	}

	// //////////////////////////////////////////////////////////
	// 批量读取
	private int m_iTotal;

	public void BatchRead_Start() {
		try {
			m_hFile = new RandomAccessFile(m_path, "rw");
			// -1 on failure makes every later BatchReadData call return false, since a recno of 0
			// or more is never below it.
			m_iTotal = (int) (m_hFile.length() / D_LEN);
		} catch (Exception e) {
			m_iTotal = -1; // 错误
		}
	}

	public void BatchRead_End() {
		try {
			m_hFile.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Valid only between BatchRead_Start and BatchRead_End, using the count taken at start;
	 * records appended meanwhile are not reached.
	 */
	public boolean BatchReadData(long recno, TDataStruct data) {
		int offset = (int) (recno * D_LEN);
		if ((recno < 0) || (recno >= m_iTotal))
			return false;
		
		try {
			m_hFile.seek(offset);
			ReadData(data);
		} catch (Exception e) {
		}
		return data.del == 0;
	}

	// //////////////////////////////////////////////////////
	// 保存/编辑
	public boolean EditData(int recno, TDataStruct data) {
		// No range check: the data is written at recno × 1798 with its own ind and del values, so
		// the caller must pass the right index and flag.
		int offset = recno * D_LEN;
		try {
			m_hFile = new RandomAccessFile(m_path, "rw");
			m_hFile.seek(offset);
			WriteData(data);
			m_hFile.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// ////////////////////////////////////
	// 得到记录数
	public int GetRecordCount() {
		int a = 0;
		try {
			m_hFile = new RandomAccessFile(m_path, "rw");
			a = (int) (m_hFile.length() / D_LEN);
			m_hFile.close();
		} catch (Exception e) {
			a = -1; // 错误返回-1
		}
		return a;
	}

	// 删除数据文件
	public void DelAllFile() {
		try {
			File f = new File(m_path);
			// m_path stays set, so any later method that opens the file in "rw" mode recreates it
			// empty.
			f.delete();
		} catch (Exception e) {
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// 搜索
	public int SearchData(TSearchData sh, int[] ids) {
		// Criteria combine with AND: a record passes unless some active test fails. ids must have
		// room for every match, up to the record count; it receives positions, not stored ind
		// values, and the return value is the number of matches.
		int m = 0;
		int shnum = 0;
		try {
			m_hFile = new RandomAccessFile(m_path, "rw");
			// If the file cannot be opened, m stays 0 and nothing matches.
			m = (int) (m_hFile.length() / D_LEN);
		} catch (Exception e) {
		}

		int i;
		for (i = 0; i < m; i++) {
			boolean blksh = true;
			// 搜索
			ReadData(m_data);
			if (m_data.del == 1)
				continue;// 已删除的记录跳过

			if (sh.Iname > 0) // 有姓名
			{
				blksh = true;
				// 大于0 为是否匹配.1模糊 2完全
				if (sh.Iname == 1) {
					String sn = String.valueOf(m_data.name).trim();
					String sk = String.valueOf(sh.name).trim();
					if (sn.indexOf(sk) < 0)
						blksh = false;// 不包含
				}
				if (sh.Iname == 2) {
					String sn = String.valueOf(m_data.name).trim();
					String sk = String.valueOf(sh.name).trim();
					if (sn.compareTo(sk) != 0)
						blksh = false; // 不相同
				}
			}

			// 有类别名
			if (sh.Icname > 0) {
				if (sh.Icname == 1) {
					// 大于0 为是否匹配.1模糊 2完全
					String snc = String.valueOf(m_data.className).trim();
					String skc = String.valueOf(sh.cname).trim();
					if (snc.indexOf(skc) < 0)
						blksh = false; // 不包含
				}

				if (sh.Icname == 2) {
					// 大于0 为是否匹配.1模糊 2完全
					String snc = String.valueOf(m_data.className).trim();
					String skc = String.valueOf(sh.cname).trim();
					if (snc.compareTo(skc) != 0)
						blksh = false; // 不相同
				}
			}

			// 如果是搜索条件
			if (sh.Bsex) {
				if (m_data.sex != sh.sex)
					blksh = false; // 不相同
			}

			if (sh.Bdate) {
				// 年份不在范围内
				if (m_data.date[0] < sh.y1 || m_data.date[0] > sh.y2) {
					blksh = false;
				}
			}

			// -1 means any value; anything else needs an exact match.
			if (sh.sheng != -1) {
				if (m_data.sheng != sh.sheng)
					blksh = false;
			}
			// 通过搜索
			if (blksh == true) {
				ids[shnum] = i;
				shnum++;
			}

		} // for
		try {
			m_hFile.close();
		} catch (Exception e) {
		}
		return shnum;
	}

	// //////////////////////////////////////////////////////////////////
	private void WriteData(TDataStruct data) throws IOException {
		try {
			m_hFile.writeInt(data.ind);
			m_hFile.writeByte(data.del);
			// nm
			for (int i = 0; i < 18; i++)
				m_buf[i] = (byte) 0;
			// Text is written trimmed in the default charset (UTF-8 on Android) and zero-padded to
			// three bytes per char, so 6 chars take 18 bytes; name must hold at least 6 chars or
			// valueOf throws.
			byte[] bt = String.valueOf(data.name, 0, 6).trim().getBytes();
			System.arraycopy(bt, 0, m_buf, 0, bt.length);
			m_hFile.write(m_buf, 0, 18);
			// cnm
			for (int i = 0; i < 21; i++)
				m_buf[i] = (byte) 0;
			bt = String.valueOf(data.className, 0, 7).trim().getBytes();
			System.arraycopy(bt, 0, m_buf, 0, bt.length);
			m_hFile.write(m_buf, 0, 21);
			m_hFile.writeShort(data.date[0]);
			m_hFile.writeShort(data.date[1]);
			m_hFile.writeShort(data.date[2]);
			m_hFile.writeShort(data.date[3]);
			m_hFile.writeShort(data.date[4]);

			m_hFile.writeBoolean(data.nlorgl);
			m_hFile.writeBoolean(data.nlrun);
			m_hFile.writeBoolean(data.sex);
			m_hFile.writeShort(data.sheng);
			m_hFile.writeShort(data.shi);
			m_hFile.writeShort(data.shiqu);
			m_hFile.writeFloat(data.jingdu);// 单精度+32
			m_hFile.writeFloat(data.weidu);// 单精度+32

			for (int i = 0; i < 1503; i++)
				m_buf[i] = (byte) 0; // 1503
			bt = String.valueOf(data.tagText, 0, 501).trim().getBytes();
			System.arraycopy(bt, 0, m_buf, 0, bt.length);
			m_hFile.write(m_buf, 0, 1503);// 默认0开始
			for (int i = 0; i < 63; i++)
				m_buf[i] = (byte) 0;
			bt = String.valueOf(data.event, 0, 21).trim().getBytes();
			System.arraycopy(bt, 0, m_buf, 0, bt.length); // event
			m_hFile.write(m_buf, 0, 63);

			for (int i = 0; i < 93; i++)
				m_buf[i] = (byte) 0;
			bt = String.valueOf(data.diname, 0, 31).trim().getBytes();
			System.arraycopy(bt, 0, m_buf, 0, bt.length); // diname
			m_hFile.write(m_buf, 0, 93);
			m_hFile.writeInt(data.tagL1);
			m_hFile.writeInt(data.tagL2);
			for (int i = 0; i < 30; i++)
				m_buf[i] = (byte) 0;
			bt = String.valueOf(data.tagCh1, 0, 10).trim().getBytes();
			System.arraycopy(bt, 0, m_buf, 0, bt.length); // tagCh1
			m_hFile.write(m_buf, 0, 30);
			for (int i = 0; i < 30; i++)
				m_buf[i] = (byte) 0;
			bt = String.valueOf(data.tagCh2, 0, 10).trim().getBytes();
			System.arraycopy(bt, 0, m_buf, 0, bt.length); // tagCh2
			m_hFile.write(m_buf, 0, 30);
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrowing lets AddData and EditData report failure as -1 and false.
			throw e;
		}
	}

	private void ReadData(TDataStruct data) {
		try {
			
			// Fields are read in exactly WriteData's order; a change to either must be mirrored in
			// the other and in D_LEN.
			data.ind = m_hFile.readInt(); // 默认从0开始
			data.del = m_hFile.readByte();
			for (int i = 0; i < 6; i++)
				data.name[i] = '\0';
			m_hFile.read(m_buf, 0, 18);
			// The zero padding decodes to NUL characters that trim removes, and the array is
			// cleared first so shorter text leaves no old characters behind.
			String ns = new String(m_buf, 0, 18).trim();
			ns.getChars(0, ns.length(), data.name, 0);

			for (int i = 0; i < 7; i++)
				data.className[i] = '\0';
			m_hFile.read(m_buf, 0, 21);
			String cs = new String(m_buf, 0, 21).trim();
			cs.getChars(0, cs.length(), data.className, 0);

			data.date[0] = m_hFile.readShort();
			data.date[1] = m_hFile.readShort();
			data.date[2] = m_hFile.readShort();
			data.date[3] = m_hFile.readShort();
			data.date[4] = m_hFile.readShort();

			data.nlorgl = m_hFile.readBoolean();
			data.nlrun = m_hFile.readBoolean();
			data.sex = m_hFile.readBoolean();
			data.sheng = m_hFile.readShort();
			data.shi = m_hFile.readShort();
			data.shiqu = m_hFile.readShort();
			data.jingdu = m_hFile.readFloat();// 单精度+32
			data.weidu = m_hFile.readFloat();// 单精度+32

			for (int i = 0; i < 501; i++)
				data.tagText[i] = '\0';

			m_hFile.read(m_buf, 0, 1503);
			String tt = new String(m_buf, 0, 1503).trim();
			tt.getChars(0, tt.length(), data.tagText, 0);

			for (int i = 0; i < 21; i++)
				data.event[i] = '\0';
			m_hFile.read(m_buf, 0, 63);
			String et = new String(m_buf, 0, 63).trim();
			et.getChars(0, et.length(), data.event, 0);
			// diname 字符串
			for (int i = 0; i < 31; i++)
				data.diname[i] = '\0';
			m_hFile.read(m_buf, 0, 93);
			String dt = new String(m_buf, 0, 93).trim();
			dt.getChars(0, dt.length(), data.diname, 0);

			data.tagL1 = m_hFile.readInt();
			data.tagL2 = m_hFile.readInt();
			for (int i = 0; i < 10; i++)
				data.tagCh1[i] = '\0';
			m_hFile.read(m_buf, 0, 30);
			String ch = new String(m_buf, 0, 30).trim();
			ch.getChars(0, ch.length(), data.tagCh1, 0);

			for (int i = 0; i < 10; i++)
				data.tagCh2[i] = '\0';
			m_hFile.read(m_buf, 0, 30);
			String ch2 = new String(m_buf, 0, 30).trim();
			ch2.getChars(0, ch2.length(), data.tagCh2, 0);

		} catch (IOException e) {
			// Read errors are printed and swallowed, so callers get whatever fields were filled
			// before the failure.
			e.printStackTrace();
		}
	}
}
