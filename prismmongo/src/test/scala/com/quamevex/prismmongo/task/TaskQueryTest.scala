/*
 * Checks TaskQuery's field operators, count, find and distinct against three tasks inserted once
 * before the class. There are two Entry tasks of team T1 with priorities 1 and 2, and one Review
 * task of T2. Only the two later tasks have allocatedTo, and their end dates rise in insertion
 * order. copy gives an independent query that can be narrowed while the original keeps its filter.
 */
package com.quamevex.prismmongo.task

import com.iteration3.smile.CalendarDate
import com.quamevex.valey.enums.TaskState
import org.bson.types.ObjectId
import org.junit.Assert._
import org.junit.{BeforeClass, Test}

object TaskQueryTest {
  @BeforeClass def startMongo(): Unit = {
    com.quamevex.prismmongo.PrismMongoTestDb.start()
    val day = CalendarDate.parse _
    TaskWriter().insert(TaskRow(_id = new ObjectId, taskName = "Entry", teamCode = "T1", priority = 1, taskState = TaskState.TO_BE_PULLED, endDate = Some(day("2026-01-01"))))
    TaskWriter().insert(TaskRow(_id = new ObjectId, taskName = "Entry", teamCode = "T1", priority = 2, taskState = TaskState.ALLOCATED, allocatedTo = Some("bob"), endDate = Some(day("2026-01-05"))))
    TaskWriter().insert(TaskRow(_id = new ObjectId, taskName = "Review", teamCode = "T2", priority = 2, taskState = TaskState.STARTED, allocatedTo = Some("ann"), endDate = Some(day("2026-01-09"))))
  }
}

class TaskQueryTest {

  @Test def operatorsSelectTheMatchingTasks(): Unit = {
    assertEquals(2, TaskQuery().taskName.is("Entry").count)
    // in accepts either a List or separate arguments, with the same matching.
    assertEquals(2, TaskQuery().taskState.in(List(TaskState.ALLOCATED, TaskState.STARTED)).count)
    assertEquals(2, TaskQuery().taskState.in(TaskState.TO_BE_PULLED, TaskState.STARTED).count)
    // exists matches the rows with allocatedTo set. The TO_BE_PULLED row has none, so notExists
    // finds only that row.
    assertEquals(List("ann", "bob"), TaskQuery().allocatedTo.exists.find.flatMap(_.allocatedTo).sorted)
    assertEquals(List(TaskState.TO_BE_PULLED), TaskQuery().allocatedTo.notExists.find.map(_.taskState))
    // Two conditions on endDate combine into an inclusive range. The first task's date lies before
    // the lower bound, and the third lies exactly on the upper bound and still matches. The
    // assertion expects bob before ann, the order of insertion.
    val between = TaskQuery().endDate.greaterOrEqual(CalendarDate.parse("2026-01-02")).endDate.lessOrEqual(CalendarDate.parse("2026-01-09"))
    assertEquals(List("bob", "ann"), between.find.flatMap(_.allocatedTo))
  }

  @Test def distinctAppliesTheFilterAndCopyLeavesTheOriginalAlone(): Unit = {
    val entry = TaskQuery().taskName.is("Entry")
    // Each priority is returned once among the rows the filter selects. The database is passed in
    // explicitly.
    assertEquals(List(1, 2), entry.priority.distinct(TaskReader().db).sorted)
    assertEquals(List("T1", "T2"), TaskQuery().teamCode.distinct(TaskReader().db).sorted)
    val narrowed = entry.copy.priority.is(2)
    assertEquals(1, narrowed.count)
    assertEquals(2, entry.count)
  }
}
