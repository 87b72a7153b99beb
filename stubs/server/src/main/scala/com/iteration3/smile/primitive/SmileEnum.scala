// Stand-in for the application framework's enum base types.
package com.iteration3.smile.primitive

trait SmileEnum {
  def id: String
  def name: String
}

trait SmileEnumObject {
  type EnumType <: SmileEnum
  def withId(id: String): EnumType
}
