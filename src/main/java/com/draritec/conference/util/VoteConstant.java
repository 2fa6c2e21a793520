/*
 * Reads a vote paper from a dom4j document into a VoteBean holding QuestionBean and ChoiceItemBean
 * lists, and writes a vote's answers as PollAnswer XML text. Reading goes checkVote, then
 * checkQuestions per Questions element, then checkChoices per ChoiceItems element; checkVote only
 * logs the bean it builds. Writing starts in writeAnswer, which creates the static serializer and
 * writer that wirteQuestion and setTag then use, so those helpers work only inside a writeAnswer
 * call and two calls at once would share the same fields.
 */
package com.draritec.conference.util;

import android.util.Log;
import android.util.Xml;

import com.draritec.conference.domain.ChoiceItemBean;
import com.draritec.conference.domain.QuestionBean;
import com.draritec.conference.domain.VoteBean;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.xmlpull.v1.XmlSerializer;

public class VoteConstant {
	private static final String tag = "VoteConstant";
	static XmlSerializer serializer = null;
	static StringWriter writer = null;
	
	public static void checkVote(Document doc) {		
		VoteBean vote = new VoteBean();
		Element root = doc.getRootElement();  
		// Only direct children of the root are read and unknown names are skipped; non-numeric id,
		// user or time text throws NumberFormatException out of this method.
		for (Iterator i = root.elementIterator(); i.hasNext();) {
			Element foo = (Element) i.next(); 
			Log.i(tag, "name:"+foo.getName() + " value:" +foo.getText());
			if(foo.getName().equals("PaperId")){
				vote.setId(Integer.parseInt(foo.getText()));
			}else if(foo.getName().equals("UserID")){
				vote.setUserId(Integer.parseInt(foo.getText()));
			}else if(foo.getName().equals("Title")){
				vote.setTitle(foo.getText());
			}else if(foo.getName().equals("TimeLmt")){
				vote.setTimeLimit(Long.parseLong(foo.getText()));
			}else if(foo.getName().equals("Questions")){
				// The list is created before checkQuestions appends to it; a second Questions
				// element replaces the earlier list.
				vote.setQuestions(new ArrayList<QuestionBean>());
				checkQuestions(vote,foo);
			}
		}
		Log.i(tag,"vote id:"+vote.getId()+" userId:"+vote.getUserId()+" title:"+vote.getTitle()
				+" timeLmt:"+vote.getTimeLimit());
	}

	public static void checkQuestions(VoteBean vote, Element foo) {
		// Every child becomes a question whatever its name; fields whose elements are absent keep
		// the bean's defaults.
		for (Iterator j = foo.elementIterator(); j.hasNext();) {
			QuestionBean question = new QuestionBean();			
			Element que = (Element) j.next();
			Log.i(tag, "que:"+que.getName());			
			for (Iterator m = que.elementIterator(); m.hasNext();) {
				Element queInfo = (Element) m.next();
				if(queInfo.getName().equals("QuestionID")){
					question.setId(Integer.parseInt(queInfo.getText()));
				}else if(queInfo.getName().equals("QuestionType")){
					question.setType(Integer.parseInt(queInfo.getText()));
				}else if(queInfo.getName().equals("QuestionTittle")){
					question.setTitle(queInfo.getText());
				}else if(queInfo.getName().equals("MaxAnswer")){
					question.setCount(Integer.parseInt(queInfo.getText()));
				}else if(queInfo.getName().equals("KeyMask")){
					// KeyMask is not read
				}else if(queInfo.getName().equals("ChoiceItems")){
					// Created before checkChoices appends, since that method adds to
					// getChoiceItems directly.
					question.setChoiceItems(new ArrayList<ChoiceItemBean>());
					checkChoices(question,queInfo);
				}
				Log.i(tag, "question name:"+queInfo.getName() + " text:" + queInfo.getText());
			}
			vote.getQuestions().add(question);
		}
	}

	public static void checkChoices(QuestionBean question, Element choices) {
		for (Iterator i = choices.elementIterator(); i.hasNext();) {
			Element choice = (Element) i.next();
			Log.i(tag, "choice:"+choice.getName());
	        ChoiceItemBean choiceItemBean = new ChoiceItemBean();
			// Index is not read, so a choice's position in the list is its document order.
			for (Iterator m = choice.elementIterator(); m.hasNext();) {
				Element choiceInfo = (Element) m.next();
				if(choiceInfo.getName().equals("Index")){
					// Index is not read
				}else if(choiceInfo.getName().equals("ChoiceDescription")){
					choiceItemBean.setDescription(choiceInfo.getText());
				}
				Log.i(tag, "choice name:"+choiceInfo.getName()+" text:"+choiceInfo.getText());
			}
			question.getChoiceItems().add(choiceItemBean);
		}
	}
	public static String writeAnswer(VoteBean vote) {
		try {
			// Fresh instances on each call replace the previous ones in the shared fields.
			serializer = Xml.newSerializer();
			writer = new StringWriter();			
			serializer.setOutput(writer);
	        // The text("\n") calls between tags put each element on its own line.
	        serializer.startDocument("utf-8", true);
	        serializer.text("\n");
	        serializer.startTag("", "PollAnswer");
	        serializer.text("\n");
	            // Written as "userId", while the reader expects "UserID"; Flag is always "0".
	            setTag("userId", ""+vote.getUserId());
			    serializer.text("\n");
			    setTag("PaperId",""+vote.getId());
			    serializer.text("\n");
			    setTag("Flag","0");
			    serializer.text("\n");
			    serializer.startTag("", "QuestionKeys");
			    serializer.text("\n");
			    // getQuestions must be non-null; a NullPointerException is not among the caught
			    // types and leaves this method.
			    int questionSize = vote.getQuestions().size();
			    for(int i=0;i<questionSize;i++){
			    	QuestionBean question = vote.getQuestions().get(i);
			    	wirteQuestion(question);
			    }
			    serializer.endTag("", "QuestionKeys");
	            serializer.text("\n");
	        serializer.endTag("", "PollAnswer");
			serializer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
        Log.i(tag, "vote writer:"+writer.toString());
		// After a caught exception the writer still holds whatever was written, so partial XML is
		// returned.
		return writer.toString();
	}

	private static void wirteQuestion(QuestionBean question) throws IllegalArgumentException,
			IllegalStateException, IOException {
		serializer.startTag("", "QuestionKey");
		serializer.text("\n");
		setTag("QuestionID",""+question.getId());
		serializer.text("\n");
		setTag("QuestionType",""+question.getType());
		serializer.text("\n");
		// Type 2 writes its answer under Answer and every other type under KeyMask, both from
		// getAnswer.
		if(question.getType() != 2){
			setTag("KeyMask",question.getAnswer());
			serializer.text("\n");
		}else{
			setTag("Answer",question.getAnswer());
			serializer.text("\n");
		}
		serializer.endTag("", "QuestionKey");
		serializer.text("\n");
	}
    private static void setTag(String tag,String text) throws IllegalArgumentException, IllegalStateException, IOException{
    	serializer.startTag("", tag);
    	// Null or blank text gives an empty element rather than omitting the tag.
    	if(!StringUtil.isNullOrBlank(text))
    		serializer.text(text);
    	serializer.endTag("", tag);
    }
}
