/*
 * Checks the JSON format of the three comment enums. Each enum reads a string holding its id and
 * writes the id back as a string. Errors differ by cause: an unknown id gives
 * error.expected.enum.<Name>, and a non-string value, JSON null included, gives the same key with
 * a .string suffix.
 */
package com.quamevex.prism.enums

import org.junit.Assert._
import org.junit.Test
import play.api.libs.json._

class CommentEnumJsonTest {

  @Test def readsKnownIdsAndWritesThemBack(): Unit = {
    assertEquals(JsSuccess(CommentType.Warning), JsString("Warning").validate[CommentType])
    assertEquals(JsSuccess(CommentLevel.Task), JsString("Task").validate[CommentLevel])
    assertEquals(JsSuccess(CommentOrigin.User), JsString("User").validate[CommentOrigin])
    assertEquals(JsString("Flow"), Json.toJson(CommentLevel.Flow: CommentLevel))
  }

  @Test def unknownIdAndNonStringGiveTheirOwnErrors(): Unit = {
    assertEquals(JsError("error.expected.enum.CommentType"), JsString("Nope").validate[CommentType])
    assertEquals(JsError("error.expected.enum.CommentType.string"), JsNumber(1).validate[CommentType])
    // Flow is a valid CommentLevel id but not a CommentOrigin one, so each enum accepts only its
    // own ids.
    assertEquals(JsError("error.expected.enum.CommentOrigin"), JsString("Flow").validate[CommentOrigin])
    assertEquals(JsError("error.expected.enum.CommentLevel.string"), JsNull.validate[CommentLevel])
  }
}
