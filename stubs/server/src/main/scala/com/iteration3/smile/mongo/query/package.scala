// Stand-in for the application framework's query and update field types.
package com.iteration3.smile.mongo

import com.iteration3.smile.{CalendarDate, DateTime, Id}
import org.bson.Document

package object query {
  type IdQueryField[CT <: reader.CollectionTypes] = QueryField[CT, Id]
  type StringQueryField[CT <: reader.CollectionTypes] = QueryField[CT, String]
  type IntQueryField[CT <: reader.CollectionTypes] = QueryField[CT, Int]
  type BooleanQueryField[CT <: reader.CollectionTypes] = QueryField[CT, Boolean]
  type DateTimeQueryField[CT <: reader.CollectionTypes] = QueryField[CT, DateTime]
  type CalendarDateQueryField[CT <: reader.CollectionTypes] = QueryField[CT, CalendarDate]
  type DocumentQueryField[CT <: reader.CollectionTypes] = QueryField[CT, Document]
  type ListQueryField[CT <: reader.CollectionTypes, T] = QueryField[CT, List[T]]
  type EnumQueryField[CT <: reader.CollectionTypes, E] = QueryField[CT, E]

  type IdUpdateField[CT <: reader.CollectionTypes] = UpdateField[CT, Id]
  type StringUpdateField[CT <: reader.CollectionTypes] = UpdateField[CT, String]
  type IntUpdateField[CT <: reader.CollectionTypes] = UpdateField[CT, Int]
  type BooleanUpdateField[CT <: reader.CollectionTypes] = UpdateField[CT, Boolean]
  type DateTimeUpdateField[CT <: reader.CollectionTypes] = UpdateField[CT, DateTime]
  type CalendarDateUpdateField[CT <: reader.CollectionTypes] = UpdateField[CT, CalendarDate]
  type DocumentUpdateField[CT <: reader.CollectionTypes] = UpdateField[CT, Document]
  type ListUpdateField[CT <: reader.CollectionTypes, T] = UpdateField[CT, List[T]]
  type EnumUpdateField[CT <: reader.CollectionTypes, E] = UpdateField[CT, E]
}
