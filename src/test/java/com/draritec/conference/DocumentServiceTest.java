/*
 * Exercises DocumentService after a join: sharing a document and a page image, drawing and
 * removing annotations, and a whiteboard. Each result is read back from the recorded callbacks.
 * Later calls need the ids that earlier steps returned or reported, so the steps run in order:
 * document, then page, then annotation, then switch, removal and close.
 */
package com.draritec.conference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draritec.conference.domain.AnnotationBean;
import com.draritec.conference.domain.DocBean;
import com.draritec.conference.domain.PageBean;
import com.draritec.conference.domain.Point;
import com.draritec.conference.service.ConferenceService;
import com.draritec.conference.service.DocumentService;

import org.junit.Test;

public class DocumentServiceTest extends ConferenceTestBase {

	private final DocumentService docs = DocumentService.getInstance();

	@Test
	public void sharesADocumentAndAnAnnotatedPage() throws Exception {
		join(CONFIG);
		// shareDoc returns 1 here. The title that onShareDoc carries is only the last path
		// segment, so the directories are dropped.
		assertEquals(1, docs.shareDoc("/sdcard/会议/议程.pdf", 2));
		DocBean doc = (DocBean) arg("onShareDoc");
		assertEquals("议程.pdf", doc.getTitle());
		assertEquals(2, doc.getPageCount());
		int id = doc.getDocID();

		byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 7};
		// The page id that sharePage returns must equal the one in onNewPage. The bytes come back
		// unchanged in onPageData.
		int page = docs.sharePage(id, 800, 600, image, image.length);
		PageBean shown = (PageBean) arg("onNewPage");
		assertEquals(page, shown.getPageID());
		assertEquals(800, shown.getWidth());
		assertEquals(600, shown.getHeight());
		assertArrayEquals(image, ((PageBean) arg("onPageData")).getRawDate());

		// The colour is expected in the form AnnotationBean.changeColor gives, not as passed.
		// Point coordinates keep their fractions, so 40.5 stays 40.5.
		int annt = docs.sendLineAnnt(id, page, 0x3366FF, 3, 1, new Point[] {new Point(1.5f, 2), new Point(30, 40.5f)});
		AnnotationBean line = (AnnotationBean) arg("onCreateLineAnnt");
		assertEquals(annt, line.getAnnotationID());
		assertEquals(page, line.getPageID());
		assertEquals(AnnotationBean.changeColor(0x3366FF), line.getColor());
		assertEquals(3, line.getLineWidth());
		assertEquals(2, line.getPoints().size());
		assertEquals(30f, line.getPoint(1).getX(), 0);
		assertEquals(40.5f, line.getPoint(1).getY(), 0);

		docs.switchPage(id, page);
		docs.removeAnntByObjectId(id, page, annt);
		docs.closeDoc(id);
		// These checks come after all three calls because the() demands exactly one callback of
		// that name. Each callback's arguments are the ids in the order they were passed.
		assertArrayEquals(new Object[] {id, page}, the("onSwitchPage"));
		assertArrayEquals(new Object[] {id, page, annt}, the("onRemoveAnnotation"));
		assertEquals(id, arg("onCloseDoc"));
	}

	@Test
	public void drawsOnAWhiteBoard() throws Exception {
		int self = join(CONFIG);
		// A whiteboard is addressed by the pair the caller picks, 5 and 1 here, rather than by an
		// id the service hands back. Every later whiteboard call reuses that pair, and the
		// rectangle reports 5 as its document id.
		docs.shareBoard(5, 1, 640, 480);
		PageBean board = (PageBean) arg("onNewWhiteBoard");
		assertTrue(board.isWhiteBoard());
		assertEquals(640, board.getWidth());

		docs.sendRectAnntWB(5, 1, 0xff0000, 2, 0, new Point[] {new Point(10, 10), new Point(50, 20)});
		AnnotationBean rect = (AnnotationBean) arg("onCreateRectAnnt");
		assertEquals("rect", rect.getAnnoPattern());
		assertEquals(5, rect.getDocID());
		assertEquals(50f, rect.getPoint(1).getX(), 0);

		// Removing by user id is reported as onRemoveAllAnnotation, with only the board pair as
		// arguments.
		docs.removeAnntByUserIdWB(5, 1, self);
		docs.switchBoard(5, 1);
		docs.closeBoard(5, 1);
		assertArrayEquals(new Object[] {5, 1}, the("onRemoveAllAnnotation"));
		assertArrayEquals(new Object[] {5, 1}, the("onSwitchWhiteBoard"));
		assertArrayEquals(new Object[] {5, 1}, the("onCloseWhiteBoard"));
	}
}
