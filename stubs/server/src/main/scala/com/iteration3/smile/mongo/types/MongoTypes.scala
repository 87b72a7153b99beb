// Stand-in for the application framework's Mongo type package (only imported by the project).
package com.iteration3.smile.mongo.types

object MongoTypes
