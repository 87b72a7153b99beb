/*
 * Checks the scalikejdbc bindings of the comment enums without a database, using JDK dynamic
 * proxies that implement PreparedStatement and ResultSet. Calling scalike on a value must call
 * setString with its id at the given index. Each typeBinder must turn a getString result back into
 * the value, by column index or by label. It must throw IllegalArgumentException for an unknown id
 * or a null column.
 */
package com.quamevex.prism.enums

import java.lang.reflect.{InvocationHandler, Method, Proxy}
import java.sql.{PreparedStatement, ResultSet}

import org.junit.Assert._
import org.junit.Test

class CommentEnumSqlBinderTest {
  /**
   * Each call on the proxy is passed to answer with the method name and its arguments. A call the
   * pattern does not match throws MatchError, so any call beyond the expected ones fails the test.
   */
  private def proxy[T](cls: Class[T])(answer: (String, Array[AnyRef]) => AnyRef): T =
    Proxy.newProxyInstance(getClass.getClassLoader, Array[Class[_]](cls), new InvocationHandler {
      def invoke(p: Any, m: Method, args: Array[AnyRef]): AnyRef = answer(m.getName, args)
    }).asInstanceOf[T]

  /** A row whose column 1 and column "c" hold the string. */
  private def row(s: String) = proxy(classOf[ResultSet]) { case ("getString", Array(_)) => s }

  @Test def parameterBinderSetsTheIdAndTypeBinderReadsItBack(): Unit = {
    var bound = List.empty[(Any, Any)]
    // Records each (index, value) pair in call order. The null return fits setString's void
    // result.
    val stmt = proxy(classOf[PreparedStatement]) { case ("setString", Array(i, v)) => bound :+= (i -> v); null }
    CommentType.Warning.scalike(stmt, 1)
    CommentLevel.Task.scalike(stmt, 2)
    CommentOrigin.System.scalike(stmt, 3)
    assertEquals(List(1 -> "Warning", 2 -> "Task", 3 -> "System"), bound)

    assertEquals(CommentType.Error, CommentType.typeBinder(row("Error"), 1))
    assertEquals(CommentLevel.Flow, CommentLevel.typeBinder(row("Flow"), "c"))
    assertEquals(CommentOrigin.User, CommentOrigin.typeBinder(row("User"), "c"))
  }

  /**
   * "user" differs from the valid "User" only in case, so the lookup of ids is case sensitive.
   */
  @Test def typeBinderRefusesAnUnknownIdAndANullColumn(): Unit =
    for ((binder, value) <- List[(scalikejdbc.TypeBinder[_], String)](CommentType.typeBinder -> "Flow",
      CommentLevel.typeBinder -> null, CommentOrigin.typeBinder -> "user")) {
      try { binder(row(value), 1); fail(s"read $value") } catch { case _: IllegalArgumentException => }
    }
}
