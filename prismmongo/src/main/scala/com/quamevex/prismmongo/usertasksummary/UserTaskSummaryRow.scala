package com.quamevex.prismmongo.usertasksummary

import org.bson.Document
import scala.collection.JavaConversions._
import com.iteration3.smile.mongo.DocumentWrapper
import org.bson.types.ObjectId
import com.iteration3.smile.mongo.reader.RowObject
import com.iteration3.smile.AbsentValue._
import com.iteration3.smile.mongo.reader.MongoReader
import com.iteration3.smile.mongo.reader.CollectionTypes
import com.mongodb.client.MongoDatabase
import com.quamevex.prismmongo.PrismMongoGateway
import com.iteration3.smile.Id
import com.iteration3.smile.mongo.reader.MongoWriter

object UserTaskSummaryRow {
  
    
}

/**
 * Reference fields default to null and counts to IntAbsentValue rather than zero, so a row built
 * without a value carries the library's absent marker.
 */
case class UserTaskSummaryRow(_id: Id=null,
                      teamCode: String=null,
                      netName: String=null,
                      taskName: String=null,
                      userName: String=null,
                      allocatedCount: Int=IntAbsentValue,
                      startedCount: Int=IntAbsentValue,
                      suspendedCount: Int=IntAbsentValue,
                      completedToday: Int=IntAbsentValue) extends RowObject {
  
  def this(wrapper: DocumentWrapper) = {
      this(_id=wrapper.getId("_id"),
        teamCode=wrapper.getString("teamCode"),
        netName=wrapper.getString("netName"),
        taskName=wrapper.getString("taskName"),
        userName=wrapper.getString("userName"),
        allocatedCount=wrapper.getInt("allocatedCount"),
        startedCount=wrapper.getInt("startedCount"),
        suspendedCount=wrapper.getInt("suspendedCount"),
        completedToday=wrapper.getInt("completedToday"))
  }

  def this(document: Document) = {
    this(new DocumentWrapper(document))
  }

  def toDocument: Document = {
    val ret = new Document
    val wrapper = new DocumentWrapper(ret)
    wrapper.putId("_id", _id)
    wrapper.putString("teamCode", teamCode)
    wrapper.putString("netName", netName)
    wrapper.putString("taskName", taskName)
    wrapper.putString("userName", userName)
    wrapper.putInt("allocatedCount", allocatedCount)
    wrapper.putInt("startedCount", startedCount)
    wrapper.putInt("suspendedCount", suspendedCount)
    wrapper.putInt("completedToday", completedToday)
    ret
  }

  /**
   * Only the reference fields are null-checked before toString; the Int counts cannot be null and
   * are concatenated directly.
   */
  override def toString(): String = "UserTaskSummaryRow(" +
  { if (_id == null) "_id=null" else "_id="+_id.toString} + "," +
  { if (teamCode == null) "teamCode=null" else "teamCode="+teamCode.toString} + "," +
  { if (netName == null) "netName=null" else "netName="+netName.toString} + "," +
  { if (taskName == null) "taskName=null" else "taskName="+taskName.toString} + "," +
  { if (userName == null) "userName=null" else "userName="+userName.toString} + "," +
  "allocatedCount=" + allocatedCount + "," +
  "startedCount=" + startedCount + "," +
  "suspendedCount=" + suspendedCount + "," +
  "completedToday=" + completedToday + ")"
}

class UserTaskSummaryReader(db: MongoDatabase) extends MongoReader[UserTaskSummaryCollectionTypes](db, "user-task-summary")

object UserTaskSummaryReader {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new UserTaskSummaryReader(db)
}

class UserTaskSummaryWriter(db: MongoDatabase) extends MongoWriter[UserTaskSummaryCollectionTypes](db, "user-task-summary") {
  /**
   * Passes remove a freshly built UserTaskSummaryQuery with no conditions added to it.
   */
  def remove() {
    remove(UserTaskSummaryQuery())
  } 
  /**
   * The string is parsed with new ObjectId, which throws IllegalArgumentException if the string is
   * not a valid ObjectId hex string.
   */
  def removeById(id: String) {
    remove(UserTaskSummaryQuery()._id.is(new ObjectId(id)))
  }  
  def removeById(id: Id) {
    remove(UserTaskSummaryQuery()._id.is(id))
  }  
}

object UserTaskSummaryWriter {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new UserTaskSummaryWriter(db)
}

trait UserTaskSummaryCollectionTypes extends CollectionTypes {
	type Row = UserTaskSummaryRow
    type Query = UserTaskSummaryQuery
	type Update = UserTaskSummaryUpdate
}
