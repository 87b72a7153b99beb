/*
 * Builds filters over the task collection and runs them. A TaskQuery wraps a key-to-value map, by
 * default an empty insertion-ordered LinkedHashMap, and hands it with ps to the Query base class.
 * The lazy accessors bind each stored document key to a typed query field. The terminal methods
 * pass the query itself to a new TaskReader, using either a given database or the one
 * PrismMongoGateway.getDb returns. The companion object offers shortcuts that first constrain _id,
 * so set conditions first and then call a terminal method.
 */
package com.quamevex.prismmongo.task

import java.util.LinkedHashMap
import java.util.Map

import org.bson.types.ObjectId

import com.iteration3.smile.Id
import com.iteration3.smile.mongo.query.BooleanQueryField
import com.iteration3.smile.mongo.query.CalendarDateQueryField
import com.iteration3.smile.mongo.query.DateTimeQueryField
import com.iteration3.smile.mongo.query.DocumentQueryField
import com.iteration3.smile.mongo.query.EnumQueryField
import com.iteration3.smile.mongo.query.IdQueryField
import com.iteration3.smile.mongo.query.IntQueryField
import com.iteration3.smile.mongo.query.Query
import com.iteration3.smile.mongo.query.StringQueryField
import com.mongodb.client.MongoDatabase
import com.quamevex.prismmongo.PrismMongoGateway
import com.quamevex.valey.enums.TaskState
import com.quamevex.valey.enums.TaskType

/**
 * Default arguments are evaluated per construction, so each TaskQuery() gets its own fresh
 * LinkedHashMap, where keys keep the order they were inserted in, along with an empty ps; the map
 * is handed straight to Query.
 */
class TaskQuery(query: Map[String, Object] = new LinkedHashMap[String, Object], ps: String = "") extends Query[TaskCollectionTypes](query, ps) {
	val collectionName = "task"
	
	/**
	 * Each accessor is lazy, so its field object is only made the first time it is read; the
	 * string passed is the stored document key, e.g. taskState maps to "taskState" and is typed by
	 * the TaskState enum.
	 */
	lazy val _id: IdQueryField[TaskCollectionTypes] = fieldId("_id")
	lazy val taskName: StringQueryField[TaskCollectionTypes] = fieldString("taskName")
	lazy val taskLabel: StringQueryField[TaskCollectionTypes] = fieldString("taskLabel")
	lazy val taskType: EnumQueryField[TaskCollectionTypes, TaskType] = fieldEnum("taskType")
	lazy val cid: StringQueryField[TaskCollectionTypes] = fieldString("cid")
	lazy val displayId: StringQueryField[TaskCollectionTypes] = fieldString("displayId")
	lazy val flowId: IdQueryField[TaskCollectionTypes] = fieldId("flowId")
	lazy val priority: IntQueryField[TaskCollectionTypes] = fieldInt("priority")
	lazy val sourceFlowId: IdQueryField[TaskCollectionTypes] = fieldId("sourceFlowId")
	lazy val fqFlowName: StringQueryField[TaskCollectionTypes] = fieldString("fqFlowName")
	lazy val netName: StringQueryField[TaskCollectionTypes] = fieldString("netName")
	lazy val teamCode: StringQueryField[TaskCollectionTypes] = fieldString("teamCode")
	lazy val taskInput: DocumentQueryField[TaskCollectionTypes] = fieldDocument("taskInput")
	lazy val taskOutput: DocumentQueryField[TaskCollectionTypes] = fieldDocument("taskOutput")
	lazy val taskState: EnumQueryField[TaskCollectionTypes, TaskState] = fieldEnum("taskState")
	lazy val allocatedTo: StringQueryField[TaskCollectionTypes] = fieldString("allocatedTo")
	/**
	 * Date-only keys (flowCreatedDate, createdDate, endDate) use calendar-date fields while the
	 * *Time keys use date-time fields, so each must be filtered with the matching value type.
	 */
	lazy val flowCreatedDate: CalendarDateQueryField[TaskCollectionTypes] = fieldCalendarDate("flowCreatedDate")
	lazy val createdDate: CalendarDateQueryField[TaskCollectionTypes] = fieldCalendarDate("createdDate")
	lazy val createdTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("createdTime")
	lazy val readyTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("readyTime")
	lazy val allocatedTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("allocatedTime")
	lazy val startedTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("startedTime")
	lazy val completedTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("completedTime")
	lazy val cancelledTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("cancelledTime")
	lazy val endTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("endTime")
	lazy val endDate: CalendarDateQueryField[TaskCollectionTypes] = fieldCalendarDate("endDate")
	lazy val lastUserActivityTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("lastUserActivityTime")
	lazy val lastUpdatedTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("lastUpdatedTime")
	lazy val parentTaskId: IdQueryField[TaskCollectionTypes] = fieldId("parentTaskId")
	lazy val suspended: BooleanQueryField[TaskCollectionTypes] = fieldBoolean("suspended")
	lazy val suspendedTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("suspendedTime")
	lazy val resumedTime: DateTimeQueryField[TaskCollectionTypes] = fieldDateTime("resumedTime")

	/**
	 * Each terminal call builds a new TaskReader and passes this query to it; the no-argument
	 * forms look up the database through PrismMongoGateway.getDb at call time.
	 */
	def findOne(db: MongoDatabase): Option[TaskRow] = TaskReader(db).findOne(this)
	def findOne(): Option[TaskRow] = TaskReader(PrismMongoGateway.getDb).findOne(this)
	def find(db: MongoDatabase): List[TaskRow] = TaskReader(db).find(this)
	def find(): List[TaskRow] = TaskReader(PrismMongoGateway.getDb).find(this)
	/**
	 * Unlike find, this gives an Iterator, which can be walked only once.
	 */
	def lazyFind(db: MongoDatabase): Iterator[TaskRow] = TaskReader(db).lazyFind(this)
	def lazyFind: Iterator[TaskRow] = TaskReader(PrismMongoGateway.getDb).lazyFind(this)
	def count(db: MongoDatabase): Long = TaskReader(db).count(this)
	def count(): Long = TaskReader(PrismMongoGateway.getDb).count(this)
	/**
	 * exists is derived from count, so it asks for the full number of matches and compares it with
	 * zero; a count of 3 gives true, 0 gives false.
	 */
	def exists(db: MongoDatabase): Boolean = count(db) > 0
	def exists(): Boolean = count > 0
	def notExists(db: MongoDatabase): Boolean = !exists(db)
	def notExists: Boolean = !exists
}

object TaskQuery {
	/**
	 * Lets TaskQuery() be written without new and yields a query with an empty filter map.
	 */
	def apply(): TaskQuery = new TaskQuery

	/**
	 * Each helper starts a fresh query and constrains only _id, so a findById result holds at most
	 * one row, as its Option type requires.
	 */
	def findById(id: Id, db: MongoDatabase): Option[TaskRow] = new TaskQuery()._id.is(id).findOne(db)
	def findById(id: Id): Option[TaskRow] = new TaskQuery()._id.is(id).findOne
	def idExists(id: Id, db: MongoDatabase): Boolean = new TaskQuery()._id.is(id).exists(db)
	def idExists(id: Id): Boolean = new TaskQuery()._id.is(id).exists
	/**
	 * Returns the query without running it, so more conditions or a terminal method can follow.
	 */
	def withId(id: Id): TaskQuery = new TaskQuery()._id.is(id)

	/**
	 * The string forms parse the id with new ObjectId, which throws IllegalArgumentException for
	 * text that is not a valid hex ObjectId, before any database call.
	 */
	def findById(id: String, db: MongoDatabase): Option[TaskRow] = findById(new ObjectId(id), db)
	def findById(id: String): Option[TaskRow] = findById(new ObjectId(id))
	def idExists(id: String, db: MongoDatabase): Boolean = idExists(new ObjectId(id), db)
	def idExists(id: String): Boolean = idExists(new ObjectId(id))
	/**
	 * Parses the string while building the query, so a malformed id fails here rather than when a
	 * terminal method runs.
	 */
	def withId(id: String): TaskQuery = new TaskQuery()._id.is(new ObjectId(id))
}
