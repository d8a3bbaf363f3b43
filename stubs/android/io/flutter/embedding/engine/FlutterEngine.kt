// Stand-in for the Flutter engine, which is not served here: it runs no Dart. The activity and the ads plugin
// stand-in only need one engine object per activity to register against.
package io.flutter.embedding.engine

class FlutterEngine
