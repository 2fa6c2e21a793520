/*
 * Mutable holder for one annotation drawn on a document page or whiteboard page: its document,
 * page and annotation IDs, stroke style, color, point list and raw bytes. Before any setter runs,
 * lineWidth is 1, every pattern is "line" and paintType is "pen". setColor turns a packed int into
 * a hex string, so getColor never returns the int it was given. getPoints, addPoint and
 * replacePoint all work on the same list object the bean holds, so changes made through any of
 * them are visible to the others.
 */
package com.draritec.conference.domain;

import java.util.ArrayList;
import java.util.List;

	/**
	 * 
	 * @ClassName: AnnotationBean
	 */
	public class AnnotationBean {
		/** 是否是白板 */
		private  boolean isWhiteBoard ;
		/** 文档ID */
		private  int docID;
		/** 页ID */
		private  int pageID;
		/** 注释ID */
		private  int annotationID;
		/** 填充类型 */
		private  int filltype;
		/** 宽 */
		private  int width;
		/** 高 */
		private  int height;
		/** 线宽 */
		private  int lineWidth = 1;
		/** 线的样式 */
		private  String linePattern = "line";
		/** 多边形的样式 */
		private  String polygonPattern = "line";
		/** 颜色 */
		private  String color;
		/** 注释类型 */
		private  int checkType;
		/** 注释的样式 */
		private  String annoPattern = "line";
		/** 点集合 */
		private List<Point> points = new ArrayList<Point>();
		/** 绘制开关 */
		private boolean isPainting = false;
		/** 绘制类型 */
		private String paintType = "pen";
		/** 原始数据 */
		private byte[] rawData;
		
		
		public boolean isWhiteBoard() {
			return isWhiteBoard;
		}

		public void setWhiteBoard(boolean isWhiteBoard) {
			this.isWhiteBoard = isWhiteBoard;
		}

		public int getDocID() {
			return docID;
		}

		public void setDocID(int docID) {
			this.docID = docID;
		}

		public int getPageID() {
			return pageID;
		}

		public void setPageID(int pageID) {
			this.pageID = pageID;
		}

		public int getAnnotationID() {
			return annotationID;
		}

		public void setAnnotationID(int annotationID) {
			this.annotationID = annotationID;
		}

		public String getAnnoPattern() {
			return annoPattern;
		}

		public void setAnnoPattern(String annoPattern) {
			this.annoPattern = annoPattern;
		}

		public int getLineWidth() {
			return lineWidth;
		}

		public void setLineWidth(int lineWidth) {
			this.lineWidth = lineWidth;
		}

		public String getColor() {
			return color;
		}  

		/**
		 * Only the converted string is kept; the int is not stored, so it cannot be read back.
		 */
		public void setColor(int color) {
			this.color = changeColor(color);
		}

		

		public int getFilltype() {
			return filltype;
		}

		public void setFilltype(int filltype) {
			this.filltype = filltype;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getCheckType() {
			return checkType;
		}

		public void setCheckType(int checkType) {
			this.checkType = checkType;
		}

		
		
		public String getLinePattern() {
			return linePattern;
		}

		public void setLinePattern(String linePattern) {
			this.linePattern = linePattern;
		}

		public String getPolygonPattern() {
			return polygonPattern;
		}

		public void setPolygonPattern(String polygonPattern) {
			this.polygonPattern = polygonPattern;
		}

		public List<Point> getPoints() {
			return points;
		}

		public void setPoints(List<Point> points) {
			this.points = points;
		}
		
		/**
		 * Both branches append at the end of the list, so an empty list and a non-empty list
		 * behave the same.
		 */
		public void addPoint(Point point) {
			if (points.size() == 0)
				points.add(point);
			else
				points.add(point);

		}
		
		/**
		 * An index inside the list is removed and then reinserted at the same index, so the size
		 * stays the same. An index at or past the end appends, so position 5 on a three-point list
		 * lands at index 3. A negative index passes the first test and makes remove throw
		 * IndexOutOfBoundsException.
		 */
		public void replacePoint(int position, Point point){
			
			if (position < points.size()) {
					points.remove(position);
					points.add(position, point);
			} else {
				points.add(point);
			}
			
			
		}

		/**
		 * Throws IndexOutOfBoundsException for an index outside 0 to size-1.
		 */
		public Point getPoint(int index){
			return points.get(index);
		}
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("annoPattern:").append(annoPattern).append(",");
			sb.append("docID:").append(docID).append(",");
			sb.append("pageID:").append(pageID).append(",");
			sb.append("objID:").append(annotationID).append(",");
			sb.append("lineWidth:").append(lineWidth).append(",");
			sb.append("color:").append(color).append(",");
			sb.append("pointSize:").append(points.size()).append(",");
			// Coordinates are listed only when there are two or more points; a single point shows
			// just "pointSize:1".
			if(points.size()>1){
				int i=0;
				for(Point  p :points){
					sb.append("x"+i+":").append(p.getX()).append(",");
					sb.append("y"+i+":").append(p.getY()).append(",");
					i++;
				}
			}

			return sb.toString();
		}
		
		/**
		 * Swaps the red and blue bytes of 0xRRGGBB and drops the top byte. For example, 0x112233
		 * gives red 0x11, green 0x22 and blue 0x33, which recombine to 0x332211 and return
		 * "#332211". %06x pads to six digits, so 0xFF0000 gives "#0000ff".
		 */
		public static String changeColor(int color) {
			// 获取R值
			int red = (color >> 16) & 0xFF;
			// 获取G值
			int green = (color >> 8) & 0xFF;
			// 获取B值
			int blue = color & 0xFF;

			// 按B、G、R的顺序组合，再转成16进制字符串
			return "#" + String.format(
					"%06x",
					(blue << 16) + (green << 8) + red);
		}

		public boolean isPainting() {
			return isPainting;
		}

		/**
		 * Writes the flag that isPainting reads.
		 */
		public void setPaint(boolean isPainting) {
			this.isPainting = isPainting;
		}

		public String getPaintType() {
			return paintType;
		}

		public void setPaintType(String paintType) {
			this.paintType = paintType;
		}

		public byte[] getRawData() {
			return rawData;
		}

		public void setRawData(byte[] rawData) {
			this.rawData = rawData;
		}
		
		
	}
