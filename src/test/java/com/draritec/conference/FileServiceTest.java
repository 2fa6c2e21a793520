/*
 * Announces a file, uploads it in two blocks, then accepts it back as a receiver and checks that
 * the received blocks rebuild the original bytes. getFileInformation reports the new file through
 * onSendFile. The id taken from it drives sendFile, acceptFile and cancelUploadFile.
 */
package com.draritec.conference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.draritec.conference.domain.BlockBean;
import com.draritec.conference.domain.FileBean;
import com.draritec.conference.service.FileService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class FileServiceTest extends ConferenceTestBase {

	@Test
	public void sendsAFileThatCanBeReceived() throws Exception {
		int self = join(CONFIG);
		FileService files = FileService.getInstance();
		byte[] content = "会议纪要 v1".getBytes(StandardCharsets.UTF_8);
		// The size is the UTF-8 byte length, not the character count. The sender name and id in
		// the offer come from the join.
		assertEquals(1, files.getFileInformation("纪要.txt", content.length, "2024-05-01 10:00"));
		FileBean offered = (FileBean) arg("onSendFile");
		assertEquals("纪要.txt", offered.getName());
		assertEquals("2024-05-01 10:00", offered.getDate());
		assertEquals("王小明", offered.getFrom());
		assertEquals(self, offered.getUserId());
		assertEquals(content.length, offered.getSize());
		int id = offered.getFileId();

		// Splitting at byte 8 only makes two blocks, numbered 0 and 1.
		files.sendFile(id, 0, Arrays.copyOfRange(content, 0, 8));
		files.sendFile(id, 1, Arrays.copyOfRange(content, 8, content.length));
		// The third argument of the second onFileStatus call is 100 as a short, once both blocks
		// are sent.
		assertEquals((short) 100, all("onFileStatus").get(1)[2]);

		assertEquals(1, files.acceptFile(self, "纪要.txt", "/sdcard/纪要.txt", true, id));
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		// Blocks are joined in callback order, so they must arrive in sequence for the byte
		// comparison to pass.
		for (Object[] block : all("onGetFileData")) {
			received.write(((BlockBean) block[0]).getData());
		}
		assertArrayEquals(content, received.toByteArray());

		files.cancelUploadFile(id);
		assertArrayEquals(new Object[] {id, "纪要.txt"}, the("onCancelShareFile"));
	}
}
