// Stand-in for the workflow engine's enums (com.quamevex.valey.enums); ids are the constant names.
package com.quamevex.valey.enums

import com.iteration3.smile.primitive.{SmileEnum, SmileEnumObject}

sealed abstract class TaskState(_id: String) extends SmileEnum with Serializable {
  def id(): String = _id
  def name: String = _id
}

object TaskState extends SmileEnumObject {
  type EnumType = TaskState
  case object CREATED extends TaskState("CREATED")
  case object TO_BE_ALLOCATED extends TaskState("TO_BE_ALLOCATED")
  case object TO_BE_PULLED extends TaskState("TO_BE_PULLED")
  case object RESOURCE_UNAVAILABLE extends TaskState("RESOURCE_UNAVAILABLE")
  case object ALLOCATED extends TaskState("ALLOCATED")
  case object STARTED extends TaskState("STARTED")
  case object PARTIALLY_COMPLETED extends TaskState("PARTIALLY_COMPLETED")
  case object EXIT_Q extends TaskState("EXIT_Q")
  case object EXCEPTION_Q extends TaskState("EXCEPTION_Q")
  case object COMPLETED extends TaskState("COMPLETED")
  case object CANCELLED extends TaskState("CANCELLED")
  case object FORCE_COMPLETED extends TaskState("FORCE_COMPLETED")
  val list: List[TaskState] = List(CREATED, TO_BE_ALLOCATED, TO_BE_PULLED, RESOURCE_UNAVAILABLE, ALLOCATED, STARTED,
    PARTIALLY_COMPLETED, EXIT_Q, EXCEPTION_Q, COMPLETED, CANCELLED, FORCE_COMPLETED)
  def withId(id: String): TaskState = list.find(_.id == id).getOrElse(throw new IllegalArgumentException(s"Invalid id for TaskState : $id"))
}

sealed abstract class FlowState(val id: String) extends SmileEnum with Serializable {
  def name: String = id
}

object FlowState extends SmileEnumObject {
  type EnumType = FlowState
  case object EXIT_Q extends FlowState("EXIT_Q")
  case object EXCEPTION_Q extends FlowState("EXCEPTION_Q")
  case object COMPLETED extends FlowState("COMPLETED")
  case object CANCELLED extends FlowState("CANCELLED")
  case object FORCE_COMPLETED extends FlowState("FORCE_COMPLETED")
  case object RESET extends FlowState("RESET")
  val list: List[FlowState] = List(EXIT_Q, EXCEPTION_Q, COMPLETED, CANCELLED, FORCE_COMPLETED, RESET)
  def withId(id: String): FlowState = list.find(_.id == id).getOrElse(throw new IllegalArgumentException(s"Invalid id for FlowState : $id"))
}

sealed abstract class TaskType(val id: String) extends SmileEnum with Serializable {
  def name: String = id
}

object TaskType extends SmileEnumObject {
  type EnumType = TaskType
  case object Analyst extends TaskType("Analyst")
  case object System extends TaskType("System")
  val list: List[TaskType] = List(Analyst, System)
  def withId(id: String): TaskType = list.find(_.id == id).getOrElse(throw new IllegalArgumentException(s"Invalid id for TaskType : $id"))
}
