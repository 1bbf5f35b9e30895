/*
 * Builds a servlet deployment from fixed lists of resource paths, registers servlets, filters, URL
 * and name mappings, RESTEasy parameters, a session listener and a container initializer on it,
 * and then boots the servlet container. deploy runs deploy_0, deploy_1 and deploy_2 in that order
 * over one four-slot Object array. Slots 0 and 2 hold the same set of known file paths, slot 1
 * holds the known directories and slot 3 holds the UndertowDeploymentRecorder. Within deploy_2,
 * results travel through the StartupContext under string keys: the deployment under proxykey257,
 * which every registration reads back, and the bean container under proxykey247, which this class
 * reads but never stores. Any throwable raised in deploy_2 leaves through doThrow unchanged.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.DispatcherType;

/**
 * Recorded startup task that builds the Undertow servlet deployment and boots the servlet container.
 */
public class UndertowBuildStep$build767851419 implements StartupTask {

    /**
     * Labels the context, allocates the shared state array and runs the three parts strictly in
     * sequence, because each part reads slots the previous one filled. Calling deploy_1 before
     * deploy_0 would cast an empty slot 0 and fail with a NullPointerException on its first add.
     */
    @Override
	public void deploy(StartupContext context) {
		 // The step name is set on the shared context before any work runs, so it is already in
		 // place if a later part throws.
		 context.setCurrentBuildStepName("UndertowBuildStep.build");
	     // A fresh array is made on each call and carries every hand-off between the three parts;
	     // its length of four covers slot 3, the highest index any part uses.
	     Object[] state = $quarkus$createArray();
	     // Fills slot 0 with the file set and slot 3 with the recorder, reading nothing from the
	     // array.
	     deploy_0(context, state);
	     // Extends the set in slot 0 and fills slots 1 and 2.
	     deploy_1(context, state);
	     // Reads slots 1, 2 and 3 and is the only part that touches the deployment itself.
	     deploy_2(context, state);
	}
	
	/**
	 * Creates the recorder and starts the known-file set. It writes only slot 0 and slot 3 and
	 * reads no slot, so it has to run first. The set is a HashSet, so the insertion order below
	 * carries no meaning and adding a path a second time leaves the set unchanged.
	 */
	public void deploy_0(StartupContext context, Object[] state) {
		// The recorder is constructed around a fresh, empty RuntimeValue; nothing in this class
		// reads that value back.
		RuntimeValue runtimeValue = new RuntimeValue();
		UndertowDeploymentRecorder recorder = 
				new UndertowDeploymentRecorder(runtimeValue);
		// Raw Set of resource paths relative to the deployment root, written with no leading
		// slash, for example ui/index.html or health-ui/style.css. The folder holding each path,
		// such as ui for ui/index.html, is listed separately in the directory set built in
		// deploy_1.
		Set knownFiles = new HashSet();
		knownFiles.add("ui/2813a94174008e7767eb.woff");
		knownFiles.add("ui/7381264825b3673bb43b.svg");
		knownFiles.add("ui/3724.a9c80e08.js");
		knownFiles.add("ui/fed-mods.json");
		knownFiles.add("ui/6128.15775f57.js");
		knownFiles.add("ui/1674.9b10ccbe.js");
		knownFiles.add("ui/a2a3f15670cc9c4da426.woff2");
		// Entries under ui/dist/managed are listed file by file like every other path; the folder
		// itself goes into the directory set, not into this one.
		knownFiles.add("ui/dist/managed/System.Net.ServicePoint.dll");
		knownFiles.add("ui/8838.152206f4.js.LICENSE.txt");
		knownFiles.add("ui/dist/client-gen.runtimeconfig.json");
		knownFiles.add("ui/dist/managed/System.Net.WebSockets.Client.dll");
		knownFiles.add("ui/dist/managed/System.Threading.Tasks.dll");
		knownFiles.add("ui/6550.4f2759e7.js");
		knownFiles.add("ui/dist/managed/System.IO.Compression.ZipFile.dll");
		knownFiles.add("ui/dist/managed/System.Text.RegularExpressions.dll");
		knownFiles.add("ui/f0c95f73017ff09e5cba.woff2");
		knownFiles.add("ui/dist/managed/Microsoft.Kiota.Serialization.Text.dll");
		knownFiles.add("ui/dist/managed/Microsoft.VisualBasic.Core.dll");
		knownFiles.add("ui/dist/dotnet.wasm");
		knownFiles.add("ui/1444.bae237e3.js.map");
		knownFiles.add("ui/dist/managed/Microsoft.Win32.Primitives.dll");
		knownFiles.add("ui/dist/managed/System.Runtime.Serialization.dll");
		knownFiles.add("ui/2675.7a2735a2.js");
		knownFiles.add("ui/5988.9d2eff3b.js.map");
		knownFiles.add("ui/8296.909083e6.js");
		knownFiles.add("resources/css/apidocs.css");
		knownFiles.add("ui/index.html");
		knownFiles.add("ui/dist/managed/System.Linq.Parallel.dll");
		knownFiles.add("ui/9669.20735ee2.js.map");
		knownFiles.add("ui/dist/managed/System.Net.Ping.dll");
		knownFiles.add("ui/bae24f467ee7d56442a2.png");
		knownFiles.add("ui/98789eae.png");
		knownFiles.add("ui/dist/dotnet.js");
		knownFiles.add("ui/675eb11f.woff2");
		knownFiles.add("ui/1762.67a32d9e.js");
		knownFiles.add("ui/dist/managed/System.Globalization.Calendars.dll");
		knownFiles.add("ui/dist/managed/System.ComponentModel.Primitives.dll");
		knownFiles.add("health-ui/healthui.js");
		knownFiles.add("ui/dist/managed/System.Diagnostics.Debug.dll");
		knownFiles.add("ui/dist/managed/System.Security.Cryptography.Primitives.dll");
		knownFiles.add("ui/dist/supportFiles/0_runtimeconfig.bin");
		knownFiles.add("ui/2200.d37f1743.js");
		knownFiles.add("ui/dist/managed/System.Xml.XPath.dll");
		knownFiles.add("ui/dist/managed/System.IO.FileSystem.dll");
		knownFiles.add("ui/5b0af2e3fa792c15db7f.woff2");
		knownFiles.add("ui/dist/managed/System.Diagnostics.Contracts.dll");
		knownFiles.add("ui/61.c489f9fa.js");
		knownFiles.add("ui/c2b7c032.woff2");
		knownFiles.add("ui/6dce2c2d6558d8c46277.jpg");
		knownFiles.add("ui/dist/managed/System.Xml.XmlDocument.dll");
		knownFiles.add("health-ui/style.css");
		knownFiles.add("ui/1762.67a32d9e.js.LICENSE.txt");
		knownFiles.add("ui/61.c489f9fa.js.map");
		knownFiles.add("ui/META-INF/MANIFEST.MF");
		knownFiles.add("ui/de0338846f2bce23a7d5.svg");
		knownFiles.add("ui/1750.63814525.js.map");
		knownFiles.add("ui/5988.9d2eff3b.js.LICENSE.txt");
		knownFiles.add("ui/dist/managed/System.Threading.Tasks.Dataflow.dll");
		knownFiles.add("ui/apicurio_registry.dd84afad.js");
		knownFiles.add("ui/1230.912fed3b.js.map");
		knownFiles.add("ui/dist/managed/System.Xml.XmlSerializer.dll");
		knownFiles.add("ui/079e3663fd68510880a8.svg");
		knownFiles.add("ui/4981.66a46d05.js.map");
		knownFiles.add("ui/9abd7afa.woff2");
		knownFiles.add("ui/dist/managed/WindowsBase.dll");
		knownFiles.add("ui/f9d56bdf5a1fe0504492.woff");
		knownFiles.add("ui/e960ff11.png");
		knownFiles.add("ui/61.c489f9fa.js.LICENSE.txt");
		knownFiles.add("ui/dist/managed/System.Xml.Linq.dll");
		knownFiles.add("ui/1c4e5731f4d1ba6aadb2.png");
		// Specification documents under api-specifications sit in the same set as the UI assets;
		// their folders, such as api-specifications/registry/v1, are among the known directories.
		knownFiles.add("api-specifications/registry/v1/openapi.json");
		knownFiles.add("ui/31566bae400861a16bcf.woff");
		knownFiles.add("ui/0af80955.css.map");
		knownFiles.add("ui/8584d6d2.woff2");
		knownFiles.add("ui/ac55661fe16b75c18a73.woff2");
		knownFiles.add("ui/95fdf61f.woff2");
		knownFiles.add("ui/e9d4a1e9.woff");
		knownFiles.add("ui/8949.3e9736f3.js");
		knownFiles.add("ui/8581.24cc9693.js");
		knownFiles.add("ui/b797181c.ttf");
		knownFiles.add("ui/c9f8e750.css");
		knownFiles.add("ui/50255893.css.map");
		knownFiles.add("ui/30e8d31f.jpg");
		knownFiles.add("ui/052df4b939207b8a91d7.woff");
		knownFiles.add("ui/dist/managed/System.Threading.Thread.dll");
		knownFiles.add("ui/dist/managed/System.Reflection.Emit.Lightweight.dll");
		knownFiles.add("ui/dist/managed/System.Security.Cryptography.Csp.dll");
		knownFiles.add("ui/dist/managed/System.Security.Cryptography.X509Certificates.dll");
		knownFiles.add("ui/6700.85cd69f9.js.map");
		knownFiles.add("ui/4018.b03cd8fc.js");
		knownFiles.add("ui/9669.20735ee2.js");
		knownFiles.add("ui/8d723ad7.woff");
		knownFiles.add("ui/baaa1d54.svg");
		knownFiles.add("ui/446246a87a0fe5cfa9bf.woff2");
		knownFiles.add("api-specifications/cncf/v0/openapi.json");
		knownFiles.add("ui/6949.09cba15a.js");
		knownFiles.add("ui/dist/managed/YamlDotNet.dll");
		knownFiles.add("ui/3b629b2ac0ea074c4bff.jpg");
		knownFiles.add("ui/1762.67a32d9e.js.map");
		knownFiles.add("ui/dist/managed/System.Reflection.dll");
		knownFiles.add("ui/dist/managed/System.IO.MemoryMappedFiles.dll");
		knownFiles.add("ui/dist/managed/System.Diagnostics.TextWriterTraceListener.dll");
		knownFiles.add("ui/ca5177327dc706b163aa.woff");
		knownFiles.add("ui/30e34163e4691131fcad.jpg");
		knownFiles.add("ui/dist/managed/System.Resources.Reader.dll");
		knownFiles.add("ui/d0f2bb14.svg");
		knownFiles.add("ui/dist/managed/System.Diagnostics.Tools.dll");
		knownFiles.add("ui/577f73c57117c1e47369.woff");
		knownFiles.add("ui/efe5f5ec69fcff9fc67e.woff2");
		knownFiles.add("api-specifications/registry/v2/openapi.json");
		knownFiles.add("ui/dist/managed/System.Private.Uri.dll");
		knownFiles.add("ui/3935.233a16ea.js");
		knownFiles.add("ui/61fdfbf5.svg");
		knownFiles.add("ui/dist/managed/System.IO.Compression.Brotli.dll");
		knownFiles.add("ui/dist/managed/Kiota.Builder.dll");
		knownFiles.add("ui/dist/managed/Microsoft.Kiota.Serialization.Json.dll");
		knownFiles.add("ui/83990f943f4d53bde201.woff");
		knownFiles.add("ui/dist/managed/System.Windows.dll");
		knownFiles.add("ui/177e60883f8a272f1906.woff");
		knownFiles.add("ui/933cb01e8f8109bf09e7.svg");
		knownFiles.add("ui/5e169cb34ae9cb320f03.woff2");
		knownFiles.add("ui/dist/managed/System.Threading.Overlapped.dll");
		knownFiles.add("ui/7294.a99a5d30.js");
		knownFiles.add("ui/8764.f4481542.js.LICENSE.txt");
		knownFiles.add("resources/js/redoc.standalone.js");
		knownFiles.add("ui/164a0ab4.woff");
		knownFiles.add("ui/1750.63814525.js");
		knownFiles.add("ui/fd3a9b4cc694baac55c1.svg");
		knownFiles.add("ui/dist/managed/System.Diagnostics.StackTrace.dll");
		knownFiles.add("ui/2891.206b98e7.js.LICENSE.txt");
		knownFiles.add("api-specifications/ccompat/v6/openapi.json");
		knownFiles.add("ui/1230.912fed3b.js");
		knownFiles.add("ui/a7acbb4f.css");
		knownFiles.add("ui/0eca67f2.svg");
		knownFiles.add("ui/b686ac12.png");
		knownFiles.add("ui/3389f76009233ca010c6.png");
		knownFiles.add("ui/5988.9d2eff3b.js");
		knownFiles.add("ui/dist/managed/System.Net.Security.dll");
		knownFiles.add("ui/9d7cfdaf.png");
		knownFiles.add("ui/dist/managed/System.ComponentModel.TypeConverter.dll");
		knownFiles.add("ui/3727.2ab5fc94.js");
		knownFiles.add("ui/dist/managed/System.Diagnostics.DiagnosticSource.dll");
		knownFiles.add("ui/8322.55399c6e.js");
		knownFiles.add("ui/3727.2ab5fc94.js.map");
		knownFiles.add("ui/8764.f4481542.js");
		knownFiles.add("ui/9db3d597.woff2");
		knownFiles.add("ui/dist/managed/System.Xml.XDocument.dll");
		knownFiles.add("ui/c961f4bf642fac4779c8.svg");
		knownFiles.add("ui/1809.3cc243f1.js");
		knownFiles.add("ui/dist/managed/System.Private.DataContractSerialization.dll");
		knownFiles.add("ui/655.1e387998.js");
		knownFiles.add("ui/3724.a9c80e08.js.LICENSE.txt");
		knownFiles.add("ui/c387a9e4bf763e49d459.woff");
		knownFiles.add("ui/d0c2a9f4c54d392f3c40.woff2");
		knownFiles.add("ui/app.3d8a0165.js");
		knownFiles.add("ui/2ff6de6ab0db52ccd036.woff2");
		knownFiles.add("ui/dist/index.html");
		knownFiles.add("ui/dist/managed/System.Runtime.Intrinsics.dll");
		knownFiles.add("ui/ae3e43b1.css");
		knownFiles.add("ui/566a9f44.svg");
		knownFiles.add("ui/026f30adc2dd71049954.woff");
		knownFiles.add("ui/bb63317b.css");
		knownFiles.add("ui/7220ee0d63318d8c4b06.woff");
		knownFiles.add("ui/3239.e59ae8e1.js.LICENSE.txt");
		knownFiles.add("ui/dist/managed/System.ComponentModel.dll");
		knownFiles.add("ui/dist/managed/System.Security.Cryptography.OpenSsl.dll");
		knownFiles.add("ui/dist/managed/System.Net.Primitives.dll");
		knownFiles.add("ui/ae3e43b1.css.map");
		knownFiles.add("ui/dist/managed/System.ComponentModel.Annotations.dll");
		knownFiles.add("ui/dist/managed/System.Security.Principal.Windows.dll");
		knownFiles.add("ui/dist/managed/System.AppContext.dll");
		knownFiles.add("ui/dist/mono-config.json");
		knownFiles.add("ui/dist/managed/System.Runtime.Serialization.Xml.dll");
		knownFiles.add("ui/dist/managed/System.Security.Claims.dll");
		knownFiles.add("ui/3b693db0.jpg");
		knownFiles.add("ui/9520.0279292e.js.map");
		knownFiles.add("ui/dist/managed/Microsoft.VisualBasic.dll");
		knownFiles.add("ui/dist/managed/System.Net.Mail.dll");
		knownFiles.add("ui/dist/managed/System.Net.Http.Json.dll");
		knownFiles.add("ui/dist/managed/System.IO.dll");
		knownFiles.add("ui/69bf841b.woff2");
		knownFiles.add("ui/7150021d.woff2");
		knownFiles.add("ui/3278ae4a.woff2");
		knownFiles.add("ui/5512.bcc85569.js.map");
		knownFiles.add("health-ui/bootstrap.min.css");
		knownFiles.add("ui/56faebea.jpg");
		knownFiles.add("ui/d319e008b6695fd44db7.woff");
		knownFiles.add("ui/db4223ab.woff");
		knownFiles.add("ui/c9fec9417186a897bac9.jpg");
		knownFiles.add("ui/acbb7da2a3d61225cd20.png");
		knownFiles.add("ui/64e45f61.svg");
		knownFiles.add("ui/1809.3cc243f1.js.map");
		knownFiles.add("ui/3239.e59ae8e1.js");
		knownFiles.add("ui/1674.9b10ccbe.js.map");
		knownFiles.add("health-ui/bootstrap.min.js");
		knownFiles.add("ui/3669.64e00459.js");
		knownFiles.add("ui/dist/managed/System.Data.dll");
		knownFiles.add("ui/dist/managed/System.Security.Cryptography.Cng.dll");
		knownFiles.add("ui/dist/managed/System.Security.Cryptography.Algorithms.dll");
		knownFiles.add("ui/99464515.woff2");
		knownFiles.add("api-specifications/ccompat/v7/openapi.json");
		knownFiles.add("ui/dist/managed/Microsoft.Extensions.Logging.Abstractions.dll");
		knownFiles.add("ui/2675.7a2735a2.js.map");
		knownFiles.add("ui/8838.152206f4.js");
		knownFiles.add("ui/8949.3e9736f3.js.map");
		knownFiles.add("ui/dist/managed/System.Net.dll");
		knownFiles.add("ui/909a870f.woff2");
		knownFiles.add("ui/dist/managed/System.Net.NameResolution.dll");
		knownFiles.add("ui/71b2a621fa9b8d7a08f4.svg");
		knownFiles.add("health-ui/logo.png");
		knownFiles.add("ui/dist/managed/System.Resources.ResourceManager.dll");
		knownFiles.add("ui/9d1022e6.svg");
		knownFiles.add("ui/7383.f9ce2f82.js.map");
		knownFiles.add("ui/00f52e56.png");
		knownFiles.add("ui/dist/managed/Microsoft.Kiota.Abstractions.dll");
		knownFiles.add("ui/dist/managed/System.IO.IsolatedStorage.dll");
		knownFiles.add("ui/8838.152206f4.js.map");
		knownFiles.add("ui/dist/managed/Microsoft.OpenApi.Readers.dll");
		knownFiles.add("ui/META-INF/maven/io.apicurio/apicurio-registry-ui/pom.properties");
		knownFiles.add("api-specifications/registry/v2/openapi-gen.json");
		knownFiles.add("ui/dist/managed/System.IO.Compression.dll");
		knownFiles.add("ui/dist/managed/System.Transactions.Local.dll");
		knownFiles.add("ui/fb2d67c49d4f4c86f0ef.png");
		knownFiles.add("ui/cc8a3b321890ab922a06.jpg");
		knownFiles.add("ui/dist/managed/Tavis.UriTemplates.dll");
		knownFiles.add("ui/dist/managed/System.Threading.Channels.dll");
		knownFiles.add("ui/4c3b40ff874b3fd6aae8.woff2");
		knownFiles.add("ui/606f542c9f367a287d15.woff2");
		knownFiles.add("ui/2933.36f5e5de.js.map");
		knownFiles.add("ui/bf434701f5abbd630782.woff2");
		knownFiles.add("ui/98d964efcd39a9103f1f.woff2");
		knownFiles.add("ui/593f072d80f671fb40f9.woff2");
		knownFiles.add("ui/dist/managed/System.Net.Sockets.dll");
		knownFiles.add("ui/3935.233a16ea.js.map");
		knownFiles.add("ui/817d3df1.woff");
		knownFiles.add("ui/2752.32ab32e2.js");
		knownFiles.add("ui/cf8bf5260ebd2ce368f9.woff2");
		knownFiles.add("ui/743.35ee866e.js");
		knownFiles.add("ui/44d0c66e.woff2");
		knownFiles.add("ui/dist/managed/System.Runtime.dll");
		knownFiles.add("ui/apicurio_registry.dd84afad.js.map");
		knownFiles.add("ui/dist/managed/System.IO.FileSystem.Primitives.dll");
		knownFiles.add("ui/400.4d11d11c.js");
		knownFiles.add("ui/3577.eafb81f9.js.LICENSE.txt");
		knownFiles.add("ui/dist/managed/System.IO.Compression.FileSystem.dll");
		knownFiles.add("ui/2c5bc263.woff2");
		knownFiles.add("ui/4981.66a46d05.js");
		knownFiles.add("ui/24515e9b.woff");
		knownFiles.add("ui/70126b81613bb3e7eb95.woff2");
		knownFiles.add("ui/dist/managed/Microsoft.OpenApi.dll");
		knownFiles.add("ui/7b7bb91c.woff2");
		knownFiles.add("ui/6550.4f2759e7.js.map");
		knownFiles.add("ui/dist/managed/System.Runtime.Extensions.dll");
		knownFiles.add("ui/dist/managed/System.Text.Json.dll");
		knownFiles.add("ui/dist/managed/System.Private.Xml.Linq.dll");
		knownFiles.add("ui/438fb668769cdb22f335.woff2");
		knownFiles.add("ui/9ed5a018.woff2");
		knownFiles.add("ui/61142d93.woff2");
		knownFiles.add("ui/dist/managed/System.ServiceModel.Web.dll");
		knownFiles.add("ui/dist/managed/System.Reflection.Primitives.dll");
		knownFiles.add("ui/88ade95a.woff");
		knownFiles.add("ui/8091.2dd29b42.js");
		knownFiles.add("ui/dist/managed/System.Text.Encodings.Web.dll");
		knownFiles.add("ui/cf06a52f.woff2");
		knownFiles.add("ui/6700.85cd69f9.js");
		knownFiles.add("ui/8aae586c.woff");
		knownFiles.add("ui/bc0502ff.woff");
		knownFiles.add("ui/dist/managed/System.Diagnostics.Process.dll");
		knownFiles.add("ui/732b5ddb.woff");
		knownFiles.add("ui/dist/managed/System.Net.HttpListener.dll");
		knownFiles.add("health-ui/refresh.png");
		knownFiles.add("ui/7290.24b90f23.js");
		knownFiles.add("ui/6128.15775f57.js.map");
		knownFiles.add("ui/7066.8193f8bb.js");
		knownFiles.add("ui/9539.c0296a8c.js");
		knownFiles.add("ui/53b84f03cc98001a06ed.woff");
		knownFiles.add("ui/246cf166.woff2");
		knownFiles.add("ui/c57f5b1e55a56d43124c.svg");
		knownFiles.add("ui/dist/managed/System.Private.CoreLib.dll");
		knownFiles.add("ui/dist/managed/System.Reflection.Metadata.dll");
		knownFiles.add("ui/06037ca2.woff2");
		knownFiles.add("ui/8677.01ae0e6d.js");
		knownFiles.add("ui/dist/managed/System.Transactions.dll");
		knownFiles.add("ui/800277ea.woff");
		knownFiles.add("ui/dist/managed/Microsoft.CSharp.dll");
		knownFiles.add("ui/dist/managed/System.IO.FileSystem.DriveInfo.dll");
		knownFiles.add("ui/dist/managed/System.Resources.Writer.dll");
		knownFiles.add("ui/7676.d6bbe35c.js.map");
		knownFiles.add("ui/35d01efd.woff");
		knownFiles.add("ui/fe5d1c275ff68b9d5dfb.woff");
		knownFiles.add("ui/dist/managed/System.IO.FileSystem.Watcher.dll");
		knownFiles.add("ui/dist/managed/System.Linq.Queryable.dll");
		knownFiles.add("ui/dist/managed/System.ComponentModel.EventBasedAsync.dll");
		knownFiles.add("ui/4cf622ed33d765b838e7.woff");
		knownFiles.add("ui/ff5c76193d02ac9ed565.png");
		knownFiles.add("ui/dist/managed/System.Runtime.InteropServices.dll");
		knownFiles.add("ui/fe2f0c39.css.map");
		knownFiles.add("ui/0227c8bb.woff2");
		knownFiles.add("ui/dist/managed/System.Runtime.Handles.dll");
		// Publishes the set in slot 0. deploy_1 keeps adding to this same object through that
		// slot, so the set later passed to createDeployment holds the entries from both methods.
		state[0] = knownFiles;
		// deploy_2 reads this instance back from slot 3 and uses it for every recorder call, so
		// all registrations go through one recorder.
		state[3] = recorder;
	}
	
	/**
	 * Continues the known-file set through slot 0, then builds the known-directory set. Slot 0
	 * must already hold a Set, so deploy_0 has to have run. Each add re-casts the slot instead of
	 * caching it in a local, and every cast yields the same object.
	 */
	public void deploy_1(StartupContext context, Object[] state) {
		
		((Set)state[0]).add("ui/400.4d11d11c.js.map");
		((Set)state[0]).add("ui/dist/managed/System.Net.WebHeaderCollection.dll");
		((Set)state[0]).add("ui/1e638fd3.woff2");
		((Set)state[0]).add("ui/2dcbc3e827f43b717a29.woff");
		((Set)state[0]).add("ui/dist/managed/System.Threading.Tasks.Extensions.dll");
		((Set)state[0]).add("ui/f305f5f3a91b6a11b254.woff");
		((Set)state[0]).add("ui/5532.93a413fd.js");
		((Set)state[0]).add("ui/dist/managed/mscorlib.dll");
		((Set)state[0]).add("ui/190776b0.woff2");
		((Set)state[0]).add("ui/2752.32ab32e2.js.map");
		((Set)state[0]).add("ui/3cd11726.woff");
		((Set)state[0]).add("ui/1637.64bfbbde.js.map");
		((Set)state[0]).add("ui/54b2e338.woff2");
		((Set)state[0]).add("ui/dist/managed/System.IO.Pipes.dll");
		((Set)state[0]).add("ui/4803.2fe73426.js.LICENSE.txt");
		((Set)state[0]).add("ui/4803.2fe73426.js.map");
		((Set)state[0]).add("ui/8581.24cc9693.js.map");
		((Set)state[0]).add("ui/1904b4e1.woff");
		((Set)state[0]).add("ui/06bca6b4.woff");
		((Set)state[0]).add("health-ui/favicon.ico");
		((Set)state[0]).add("health-ui/index.html");
		((Set)state[0]).add("ui/dist/managed/System.Private.Xml.dll");
		((Set)state[0]).add("ui/59058fe4.woff2");
		((Set)state[0]).add("ui/4910.cc6482a0.js.map");
		((Set)state[0]).add("ui/5532.93a413fd.js.map");
		((Set)state[0]).add("ui/ff579c0ebdb87c053aab.woff");
		((Set)state[0]).add("ui/104f261a18d403b9a8a3.woff2");
		((Set)state[0]).add("ui/4e58e730.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Drawing.dll");
		((Set)state[0]).add("api-specifications/registry/v2/openapi-auth.json");
		((Set)state[0]).add("ui/77929aa7.woff");
		((Set)state[0]).add("ui/35209e6c.png");
		((Set)state[0]).add("ui/0af80955.css");
		((Set)state[0]).add("ui/7676.d6bbe35c.js");
		((Set)state[0]).add("ui/8322.55399c6e.js.LICENSE.txt");
		((Set)state[0]).add("ui/d9bdf59ad01ea67740b4.woff2");
		((Set)state[0]).add("ui/5512.bcc85569.js");
		((Set)state[0]).add("ui/dist/managed/System.IO.FileSystem.AccessControl.dll");
		((Set)state[0]).add("ui/ac4ae66c.woff");
		((Set)state[0]).add("ui/2480.aeebf84c.js");
		((Set)state[0]).add("ui/08322afb.jpg");
		((Set)state[0]).add("ui/META-INF/maven/io.apicurio/apicurio-registry-ui/pom.xml");
		((Set)state[0]).add("ui/dist/managed/System.ComponentModel.DataAnnotations.dll");
		((Set)state[0]).add("ui/23fc486b.woff");
		((Set)state[0]).add("ui/dist/managed/System.Net.Http.dll");
		((Set)state[0]).add("ui/dist/managed/System.Reflection.Emit.dll");
		((Set)state[0]).add("ui/dist/managed/System.Data.Common.dll");
		((Set)state[0]).add("health-ui/jquery.min.js");
		((Set)state[0]).add("ui/dist/managed/System.Xml.dll");
		((Set)state[0]).add("ui/3577.eafb81f9.js");
		((Set)state[0]).add("ui/8677.01ae0e6d.js.map");
		((Set)state[0]).add("ui/8e232c9215a11ec6b1bb.woff2");
		((Set)state[0]).add("ui/app.3d8a0165.js.map");
		((Set)state[0]).add("ui/1731.7c87034f.js.map");
		((Set)state[0]).add("ui/f32577e5.woff2");
		((Set)state[0]).add("ui/client-gen.js");
		((Set)state[0]).add("ui/dist/managed/System.Threading.ThreadPool.dll");
		((Set)state[0]).add("ui/ac78b4f2.woff");
		((Set)state[0]).add("ui/dist/.stamp");
		((Set)state[0]).add("ui/1f312491c16604d4e84c.woff2");
		((Set)state[0]).add("ui/4018.b03cd8fc.js.map");
		((Set)state[0]).add("ui/b4d081d2e399b3308549.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Security.SecureString.dll");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.InteropServices.JavaScript.dll");
		((Set)state[0]).add("ui/dist/managed/System.Net.WebSockets.dll");
		((Set)state[0]).add("ui/323f30b3.woff2");
		((Set)state[0]).add("ui/dist/managed/DotNet.Glob.dll");
		((Set)state[0]).add("ui/4910.cc6482a0.js.LICENSE.txt");
		((Set)state[0]).add("apidocs/apidocs.html");
		((Set)state[0]).add("ui/1637.64bfbbde.js");
		((Set)state[0]).add("ui/dist/managed/System.Diagnostics.FileVersionInfo.dll");
		((Set)state[0]).add("ui/a60b4fed9bfaebf8d979.png");
		((Set)state[0]).add("ui/dist/managed/System.Numerics.dll");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.CompilerServices.VisualC.dll");
		((Set)state[0]).add("ui/dist/managed/System.Security.dll");
		((Set)state[0]).add("ui/7ec22fbc3f72b214d987.woff");
		((Set)state[0]).add("ui/280124def9f57c4275f7.woff");
		((Set)state[0]).add("ui/dist/managed/System.Globalization.Extensions.dll");
		((Set)state[0]).add("resources/images/apicurio_logo_darkbkg_350px.png");
		((Set)state[0]).add("ui/4671.31e62289.js.map");
		((Set)state[0]).add("ui/7294.a99a5d30.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/dotnet.timezones.blat");
		((Set)state[0]).add("ui/29775cc667112dab2d8f.woff2");
		((Set)state[0]).add("ui/34c3842e4ac1e7a85c32.woff");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.InteropServices.RuntimeInformation.dll");
		((Set)state[0]).add("ui/dist/managed/System.Web.dll");
		((Set)state[0]).add("ui/dist/managed/System.Net.WebProxy.dll");
		((Set)state[0]).add("ui/535c52b40049515f4de9.woff2");
		((Set)state[0]).add("ui/9a0c3e58.svg");
		((Set)state[0]).add("ui/dist/managed/System.Xml.Serialization.dll");
		((Set)state[0]).add("ui/dist/managed/System.Security.AccessControl.dll");
		((Set)state[0]).add("ui/98e9bb43.css");
		((Set)state[0]).add("ui/dist/managed/System.Net.WebClient.dll");
		((Set)state[0]).add("ui/eea28e73.jpg");
		((Set)state[0]).add("ui/dist/managed/System.IO.Pipes.AccessControl.dll");
		((Set)state[0]).add("ui/dist/managed/System.Text.Encoding.dll");
		((Set)state[0]).add("ui/0239b225.woff");
		((Set)state[0]).add("apidocs/index.html");
		((Set)state[0]).add("ui/d6b6f0c7.woff");
		((Set)state[0]).add("ui/dist/managed/System.Threading.Tasks.Parallel.dll");
		((Set)state[0]).add("ui/269ca6c8.woff2");
		((Set)state[0]).add("ui/9815.5fe351b9.js.map");
		((Set)state[0]).add("ui/2933.36f5e5de.js");
		((Set)state[0]).add("ui/8091.2dd29b42.js.map");
		((Set)state[0]).add("ui/bb66e3eaa75fcde4e602.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Diagnostics.TraceSource.dll");
		((Set)state[0]).add("ui/bc9da50d.css.map");
		((Set)state[0]).add("ui/dist/managed/System.Formats.Tar.dll");
		((Set)state[0]).add("ui/e7bea4af.woff");
		((Set)state[0]).add("ui/3be6f9a5.woff2");
		((Set)state[0]).add("ui/favicon.ico");
		((Set)state[0]).add("ui/1731.7c87034f.js");
		((Set)state[0]).add("ui/5993cb4c1d1bf4ffbc83.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.Numerics.dll");
		((Set)state[0]).add("ui/dist/managed/System.Diagnostics.Tracing.dll");
		((Set)state[0]).add("ui/7294.a99a5d30.js.map");
		((Set)state[0]).add("ui/2891.206b98e7.js");
		((Set)state[0]).add("ui/5ed55b3176b9931db6b5.woff");
		((Set)state[0]).add("ui/dist/managed/System.Core.dll");
		((Set)state[0]).add("ui/ddb2b03f865bc7a9b81b.woff2");
		((Set)state[0]).add("ui/87ceb32d5b419edc4b8d.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Xml.ReaderWriter.dll");
		((Set)state[0]).add("ui/3935.233a16ea.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/managed/System.Xml.XPath.XDocument.dll");
		((Set)state[0]).add("ui/d323957090052e74c2a1.png");
		((Set)state[0]).add("ui/47a03d21.woff");
		((Set)state[0]).add("ui/7383.f9ce2f82.js");
		((Set)state[0]).add("ui/60cc25d4.woff2");
		((Set)state[0]).add("ui/4671.31e62289.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/managed/System.Collections.dll");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.Serialization.Json.dll");
		((Set)state[0]).add("ui/54923114.woff");
		((Set)state[0]).add("ui/fe2f0c39.css");
		((Set)state[0]).add("ui/3577.eafb81f9.js.map");
		((Set)state[0]).add("ui/9539.c0296a8c.js.map");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.Loader.dll");
		((Set)state[0]).add("ui/2aa8547f.woff2");
		((Set)state[0]).add("ui/9d2f92abe5da1c39511f.woff2");
		((Set)state[0]).add("ui/1386.246d39a3.js");
		((Set)state[0]).add("ui/dist/managed/SharpYaml.dll");
		((Set)state[0]).add("ui/1bc351090c8418ab28ca.woff2");
		((Set)state[0]).add("ui/2200.d37f1743.js.map");
		((Set)state[0]).add("ui/2d482685e90d8e758753.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Security.Cryptography.dll");
		((Set)state[0]).add("ui/6550.4f2759e7.js.LICENSE.txt");
		((Set)state[0]).add("ui/e3438b14.woff2");
		((Set)state[0]).add("ui/6d6b87e990bebf5c8684.woff2");
		((Set)state[0]).add("ui/3724.a9c80e08.js.map");
		((Set)state[0]).add("ui/.gitignore");
		((Set)state[0]).add("ui/a79a0ee3.png");
		((Set)state[0]).add("ui/dist/managed/System.Threading.Timer.dll");
		((Set)state[0]).add("ui/dist/managed/System.Collections.Concurrent.dll");
		((Set)state[0]).add("ui/dist/managed/Microsoft.Win32.Registry.dll");
		((Set)state[0]).add("ui/app.e4b02f0d.css");
		((Set)state[0]).add("ui/65deba23.woff2");
		((Set)state[0]).add("ui/7569.67f8d981.js.map");
		((Set)state[0]).add("ui/9d594671ad40e4c708ee.woff2");
		((Set)state[0]).add("ui/9062fc27ca69dc771851.woff");
		((Set)state[0]).add("ui/52dd978dcbcbbfd5df80.woff");
		((Set)state[0]).add("ui/dist/managed/System.Numerics.Vectors.dll");
		((Set)state[0]).add("ui/dist/managed/System.Linq.Expressions.dll");
		((Set)state[0]).add("ui/8296.909083e6.js.map");
		((Set)state[0]).add("ui/dabaa3319ee121498bb5.woff");
		((Set)state[0]).add("ui/dist/managed/System.Dynamic.Runtime.dll");
		((Set)state[0]).add("ui/3c6ed3532dbc3269156a.woff2");
		((Set)state[0]).add("ui/11855d3f.woff2");
		((Set)state[0]).add("ui/8764.f4481542.js.map");
		((Set)state[0]).add("ui/2933.36f5e5de.js.LICENSE.txt");
		((Set)state[0]).add("ui/e693bff1.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Collections.Immutable.dll");
		((Set)state[0]).add("ui/a7acbb4f.css.map");
		((Set)state[0]).add("ui/dist/managed/System.Security.Principal.dll");
		((Set)state[0]).add("ui/4169897f.png");
		((Set)state[0]).add("ui/dist/managed/System.Drawing.Primitives.dll");
		((Set)state[0]).add("ui/035f941372c9992548e0.svg");
		((Set)state[0]).add("ui/c1f9c73b0323988c4b1d.svg");
		((Set)state[0]).add("ui/b64efab6.jpg");
		((Set)state[0]).add("ui/1674.9b10ccbe.js.LICENSE.txt");
		((Set)state[0]).add("ui/2891.206b98e7.js.map");
		((Set)state[0]).add("ui/dist/managed/System.ValueTuple.dll");
		((Set)state[0]).add("resources/css/fonts.css");
		((Set)state[0]).add("ui/dist/managed/System.Console.dll");
		((Set)state[0]).add("ui/15.63eaa82f.js.map");
		((Set)state[0]).add("ui/bb63317b.css.map");
		((Set)state[0]).add("ui/a99d8fc1.svg");
		((Set)state[0]).add("ui/dist/managed/System.dll");
		((Set)state[0]).add("ui/c9f8e750.css.map");
		((Set)state[0]).add("ui/655.1e387998.js.map");
		((Set)state[0]).add("ui/4a43a00f.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Net.Quic.dll");
		((Set)state[0]).add("ui/15.63eaa82f.js");
		((Set)state[0]).add("ui/app.e4b02f0d.css.map");
		((Set)state[0]).add("ui/dist/managed/System.Collections.Specialized.dll");
		((Set)state[0]).add("ui/df572c63f53deb244281.svg");
		((Set)state[0]).add("ui/bc9da50d.css");
		((Set)state[0]).add("ui/09bac349.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Globalization.dll");
		((Set)state[0]).add("ui/8322.55399c6e.js.map");
		((Set)state[0]).add("ui/2752.32ab32e2.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.Serialization.Formatters.dll");
		((Set)state[0]).add("ui/7985.17d4a3ba.js");
		((Set)state[0]).add("ui/98e9bb43.css.map");
		((Set)state[0]).add("ui/e0e5b44ccefbf0ae6d16.woff");
		((Set)state[0]).add("ui/dist/managed/System.Buffers.dll");
		((Set)state[0]).add("ui/dist/managed/System.IO.UnmanagedMemoryStream.dll");
		((Set)state[0]).add("ui/dist/managed/System.Reflection.DispatchProxy.dll");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.Serialization.Primitives.dll");
		((Set)state[0]).add("ui/dist/managed/System.Security.Cryptography.Encoding.dll");
		((Set)state[0]).add("ui/dist/managed/client-gen.dll");
		((Set)state[0]).add("ui/7569.67f8d981.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/managed/System.Linq.dll");
		((Set)state[0]).add("ui/ab4371a5.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Collections.NonGeneric.dll");
		((Set)state[0]).add("ui/dist/dotnet.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/managed/System.Memory.dll");
		((Set)state[0]).add("ui/dist/main.js");
		((Set)state[0]).add("ui/7985.17d4a3ba.js.map");
		((Set)state[0]).add("ui/dist/managed/System.Data.DataSetExtensions.dll");
		((Set)state[0]).add("ui/c0baf5157023c8184108.ttf");
		((Set)state[0]).add("ui/dist/managed/System.ObjectModel.dll");
		((Set)state[0]).add("ui/8d9340d81803aa7154a4.svg");
		((Set)state[0]).add("ui/5629.fbc56b2b.js");
		((Set)state[0]).add("ui/78a88db8a2917f4d0cdb.jpg");
		((Set)state[0]).add("ui/dist/managed/System.Threading.dll");
		((Set)state[0]).add("ui/8e0a1f2754c6cdde187b.svg");
		((Set)state[0]).add("ui/dist/managed/System.Web.HttpUtility.dll");
		((Set)state[0]).add("ui/a1498fef04f44a2c9bc6.woff");
		((Set)state[0]).add("ui/9815.5fe351b9.js");
		((Set)state[0]).add("ui/dist/managed/System.Runtime.CompilerServices.Unsafe.dll");
		((Set)state[0]).add("ui/485bae8d.svg");
		((Set)state[0]).add("ui/9539.c0296a8c.js.LICENSE.txt");
		((Set)state[0]).add("ui/7383.f9ce2f82.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/managed/System.Configuration.dll");
		((Set)state[0]).add("ui/9520.0279292e.js");
		((Set)state[0]).add("ui/72e84c88fb80857c2897.woff2");
		((Set)state[0]).add("ui/3669.64e00459.js.map");
		((Set)state[0]).add("ui/1444.bae237e3.js");
		((Set)state[0]).add("ui/version.js");
		((Set)state[0]).add("ui/7a6201650e21d0e95105.png");
		((Set)state[0]).add("health-ui/settings.png");
		((Set)state[0]).add("ui/9b1b3f02297b45ffdfaf.svg");
		((Set)state[0]).add("ui/dist/icudt.dat");
		((Set)state[0]).add("ui/7066.8193f8bb.js.map");
		((Set)state[0]).add("ui/15.63eaa82f.js.LICENSE.txt");
		((Set)state[0]).add("ui/dist/managed/System.Net.Requests.dll");
		((Set)state[0]).add("ui/dist/package.json");
		((Set)state[0]).add("ui/01d1972e.png");
		((Set)state[0]).add("ui/dist/managed/Microsoft.Kiota.Http.HttpClientLibrary.dll");
		((Set)state[0]).add("ui/4910.cc6482a0.js");
		((Set)state[0]).add("ui/dist/managed/System.Text.Encoding.Extensions.dll");
		((Set)state[0]).add("ui/13ec380e12204b1807c1.svg");
		((Set)state[0]).add("ui/50255893.css");
		((Set)state[0]).add("ui/7799d940.woff");
		((Set)state[0]).add("ui/dist/managed/netstandard.dll");
		((Set)state[0]).add("ui/89a09f63.woff2");
		((Set)state[0]).add("ui/3f59bc024ff66ca8a727.woff2");
		((Set)state[0]).add("ui/3239.e59ae8e1.js.map");
		((Set)state[0]).add("ui/7c16936208806b4a3cd8.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Reflection.TypeExtensions.dll");
		((Set)state[0]).add("ui/4803.2fe73426.js");
		((Set)state[0]).add("ui/c0276d79.woff");
		((Set)state[0]).add("ui/139d04093a11270e9328.svg");
		((Set)state[0]).add("ui/98d625ccc8fb545a050c.woff2");
		((Set)state[0]).add("ui/81aade5a.woff");
		((Set)state[0]).add("ui/dist/managed/System.Net.NetworkInformation.dll");
		((Set)state[0]).add("ui/dist/managed/System.Reflection.Emit.ILGeneration.dll");
		((Set)state[0]).add("ui/dist/managed/System.Text.Encoding.CodePages.dll");
		((Set)state[0]).add("ui/dee699cd078b798b9136.svg");
		((Set)state[0]).add("ui/159c5068.png");
		((Set)state[0]).add("ui/dist/managed/System.Reflection.Extensions.dll");
		((Set)state[0]).add("ui/0e01da644e551a39fd8a.woff2");
		((Set)state[0]).add("ui/dist/managed/System.Formats.Asn1.dll");
		((Set)state[0]).add("ui/7569.67f8d981.js");
		((Set)state[0]).add("ui/dist/managed/System.ServiceProcess.dll");
		((Set)state[0]).add("ui/4671.31e62289.js");
		((Set)state[0]).add("ui/2675.7a2735a2.js.LICENSE.txt");
		// Binds the finished file set to a local only to store it again in slot 2. No copy is
		// made, so slots 0 and 2 refer to one set and a change made through either slot is visible
		// through the other.
		var knownFiles = ((Set)state[0]);
		// Directory paths, relative like the file paths, covering each folder that holds a listed
		// file together with that folder's ancestors; with api-specifications/cncf, which deploy_2
		// adds, the chain up from api-specifications/cncf/v0 is also complete.
		var knownDirectories = new HashSet();
		knownDirectories.add("");
		knownDirectories.add("apidocs");
		knownDirectories.add("resources/css");
		knownDirectories.add("api-specifications/ccompat");
		knownDirectories.add("api-specifications/registry/v1");
		knownDirectories.add("resources");
		knownDirectories.add("ui/dist");
		knownDirectories.add("ui/META-INF");
		knownDirectories.add("api-specifications/registry/v2");
		knownDirectories.add("ui/dist/supportFiles");
		knownDirectories.add("resources/images");
		knownDirectories.add("ui/dist/managed");
		knownDirectories.add("ui/META-INF/maven");
		knownDirectories.add("api-specifications/registry");
		knownDirectories.add("ui/META-INF/maven/io.apicurio");
		knownDirectories.add("ui");
		knownDirectories.add("api-specifications/ccompat/v6");
		knownDirectories.add("api-specifications/ccompat/v7");
		knownDirectories.add("resources/js");
		knownDirectories.add("api-specifications");
		knownDirectories.add("api-specifications/cncf/v0");
		knownDirectories.add("ui/META-INF/maven/io.apicurio/apicurio-registry-ui");
		knownDirectories.add("health-ui");
		// Slot 1 holds the directories; deploy_2 adds one more entry to this same set before
		// handing it to createDeployment.
		state[1] = knownDirectories;
		state[2] = knownFiles;
	}
	
	/**
	 * Rethrows any throwable without having to declare checked exceptions.
	 */
	private static <T extends Throwable> RuntimeException doThrow(Throwable t) throws T {
		// The cast to T is unchecked and erased, so at run time nothing is cast and t itself is
		// thrown. The declared RuntimeException return type lets a caller write throw doThrow(t),
		// which the language treats as ending the path, although the method never returns
		// normally.
		throw (T)t;
	}

	/**
	 * Creates the deployment, registers everything on it and boots the container. It reads slot 1
	 * for directories, slot 2 for files and slot 3 for the recorder, so deploy_0 and deploy_1 must
	 * have run, and it reads proxykey247 and the ShutdownContext entry from the context, which
	 * this class never writes. Every registration reaches the deployment only through the context
	 * key proxykey257.
	 */
	public void deploy_2(StartupContext context, Object[] state) {
		// The whole body sits in one try so that checked exceptions, chiefly
		// ClassNotFoundException from the Class.forName lookups, can leave through doThrow even
		// though neither deploy_2 nor deploy declares a throws clause.
		try {
			((Set)state[1]).add("api-specifications/cncf");
			// Slot 2 is the same set object as slot 0 and holds every path added in deploy_0 and
			// deploy_1.
			Set knownFiles = ((Set)state[2]);
			// Enum lookup by name; a name that matched no LaunchMode constant would throw
			// IllegalArgumentException, which the catch rethrows.
			LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
			// Read under the ShutdownContext class name; this class never stores that key, so the
			// value comes from another task, and an object of another type would fail the cast
			// below with ClassCastException.
			Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
			// The same recorder instance that deploy_0 created.
			UndertowDeploymentRecorder recorder = ((UndertowDeploymentRecorder)state[3]);
			// createDeployment receives the two path sets, the launch mode and the shutdown
			// context, followed by literal options matched only by position, so inserting or
			// reordering an argument changes which option each literal sets. The result is stored
			// as proxykey257, and every later call fetches the deployment by that exact key.
			context.putValue(
				"proxykey257",
				recorder.createDeployment(
					"test",
					knownFiles,
					((Set)state[1]),
					launchMode,
					((ShutdownContext)shutdownContext),
					"/",
					"UTF-8",
					null,
					null,
					false,
					null,
					true
				)
			);
			// Sets resteasy.injector.factory through addContextParam; further down the same key is
			// given a different class name through addServletInitParameter, so the two entries are
			// written by different recorder methods.
			recorder.addContextParam(
				((RuntimeValue)context.getValue("proxykey257")),
				"resteasy.injector.factory",
				"org.jboss.resteasy.cdi.CdiInjectorFactory"
			);
			// Each registration block re-reads the deployment and the bean container from the
			// context instead of reusing a local; both lookups use the same keys every time and
			// therefore return the same objects.
			Object deployment = context.getValue("proxykey257");
			// Loads the servlet class through the thread's context class loader with initialize
			// set to true, so its static initializers run here. If the class is absent,
			// ClassNotFoundException leaves deploy_2 through the catch and doThrow, and none of
			// the later registrations or the boot take place.
			Class servletClass = Class.forName(
				"io.apicurio.registry.ui.servlets.ReactAppServlet",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			// Bean container stored under proxykey247 by another task; registerServlet receives it
			// alongside the servlet class.
			Object beanContainer = context.getValue("proxykey247");
			// Registers the servlet under the name ReactAppServlet. addServletMapping refers to
			// servlets only by this string, so it must match there exactly. The returned value is
			// kept as proxykey259, which nothing in this class reads back.
			context.putValue(
				"proxykey259",
				recorder.registerServlet(
					((RuntimeValue)deployment),
					"ReactAppServlet",
					servletClass,
					false,
					-1,
					((BeanContainer)beanContainer),
					null
				)
			);
			// Same load, register and store sequence for ConfigJsServlet, whose result goes under
			// proxykey261.
			deployment = context.getValue("proxykey257");
			servletClass = Class.forName(
				"io.apicurio.registry.ui.servlets.ConfigJsServlet",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey261",
				recorder.registerServlet(
					((RuntimeValue)deployment),
					"ConfigJsServlet",
					servletClass,
					false,
					-1,
					((BeanContainer)beanContainer),
					null
				)
			);
			// Third servlet, ApiDocsServlet, stored under proxykey263; each servlet result has its
			// own key, so no registration overwrites another.
			deployment = context.getValue("proxykey257");
			servletClass = Class.forName(
				"io.apicurio.registry.ui.servlets.ApiDocsServlet",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey263",
				recorder.registerServlet(
					((RuntimeValue)deployment),
					"ApiDocsServlet",
					servletClass,
					false,
					-1,
					((BeanContainer)beanContainer),
					null
				)
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ReactAppServlet",
				"/ui/roles/*"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ReactAppServlet",
				"/ui/rules/*"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ReactAppServlet",
				"/ui/artifacts/*"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ReactAppServlet",
				"/ui/settings/*"
			);
			// Exact pattern with no wildcard, so only the literal path /ui/config.js reaches
			// ConfigJsServlet through this mapping.
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ConfigJsServlet",
				"/ui/config.js"
			);
			// ApiDocsServlet gets exact patterns, each listed with and without a trailing slash
			// because an exact servlet pattern matches only its literal path: a request to /apis
			// uses this mapping, while /apis/ needs the next one. The twelve paths after /apis and
			// /apis/ also receive SpecUrlFilter further down.
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/registry/v2"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/registry/v2/"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/registry/v1"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/registry/v1/"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/ccompat/v6"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/ccompat/v6/"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/ccompat/v7"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/ccompat/v7/"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/ibmcompat/v1"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/ibmcompat/v1/"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/cncf/v0"
			);
			recorder.addServletMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ApiDocsServlet",
				"/apis/cncf/v0/"
			);
			// Filters use the same load, register and store sequence as the servlets; each filter
			// result goes under its own key from proxykey265 to proxykey277, and this class reads
			// none of them back.
			deployment = context.getValue("proxykey257");
			Class filterClass = Class.forName(
				"io.apicurio.registry.ui.servlets.RedirectFilter",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			// Registers RedirectFilter under the name its URL mappings below repeat. The fourth
			// argument is true here and for the next three filters but false for BaseHrefFilter
			// and SpecUrlFilter; the recorder receives it as given.
			context.putValue(
				"proxykey265",
				recorder.registerFilter(
					((RuntimeValue)deployment),
					"RedirectFilter",
					filterClass,
					true,
					((BeanContainer)beanContainer),
					null
				)
			);
			// RegistryApplicationServletFilter, stored under proxykey267 and later mapped for
			// REQUEST dispatches only.
			deployment = context.getValue("proxykey257");
			filterClass = Class.forName(
				"io.apicurio.registry.rest.RegistryApplicationServletFilter",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey267",
				recorder.registerFilter(
					((RuntimeValue)deployment),
					"RegistryApplicationServletFilter",
					filterClass,
					true,
					((BeanContainer)beanContainer),
					null
				)
			);
			// ResourceCacheControlFilter, stored under proxykey269 and later mapped for both
			// REQUEST and FORWARD dispatches.
			deployment = context.getValue("proxykey257");
			filterClass = Class.forName(
				"io.apicurio.registry.ui.servlets.ResourceCacheControlFilter",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey269",
				recorder.registerFilter(
					((RuntimeValue)deployment),
					"ResourceCacheControlFilter",
					filterClass,
					true,
					((BeanContainer)beanContainer),
					null
				)
			);
			// HSTSFilter, stored under proxykey271; like the previous filter it is mapped for both
			// dispatch types.
			deployment = context.getValue("proxykey257");
			filterClass = Class.forName(
				"io.apicurio.registry.ui.servlets.HSTSFilter",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey271",
				recorder.registerFilter(
					((RuntimeValue)deployment),
					"HSTSFilter",
					filterClass,
					true,
					((BeanContainer)beanContainer),
					null
				)
			);
			deployment = context.getValue("proxykey257");
			filterClass = Class.forName(
				"io.apicurio.registry.ui.servlets.BaseHrefFilter",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey273",
				recorder.registerFilter(
					((RuntimeValue)deployment),
					"BaseHrefFilter",
					filterClass,
					false,
					((BeanContainer)beanContainer),
					null
				)
			);
			// SpecUrlFilter, stored under proxykey275 and mapped only to the exact documentation
			// paths.
			deployment = context.getValue("proxykey257");
			filterClass = Class.forName(
				"io.apicurio.registry.ui.servlets.SpecUrlFilter",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey275",
				recorder.registerFilter(
					((RuntimeValue)deployment),
					"SpecUrlFilter",
					filterClass,
					false,
					((BeanContainer)beanContainer),
					null
				)
			);
			// URL mappings are added in a fixed order, and under the Servlet specification filters
			// matched by URL pattern run in the order their mappings are declared. For a REQUEST
			// to /ui/artifacts/x the chain is RedirectFilter, RegistryApplicationServletFilter,
			// ResourceCacheControlFilter, HSTSFilter, then BaseHrefFilter; moving a mapping
			// changes that order.
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"RedirectFilter",
				"/*",
				DispatcherType.valueOf("REQUEST")
			);
			// Mapped for REQUEST only, like RedirectFilter, so a request forwarded inside the
			// container passes neither of these two filters.
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"RegistryApplicationServletFilter",
				"/*",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ResourceCacheControlFilter",
				"/*",
				DispatcherType.valueOf("REQUEST")
			);
			// Second mapping of the same filter and pattern with FORWARD, so it also runs on
			// forwarded requests; for a FORWARD to /ui/x the chain is ResourceCacheControlFilter,
			// HSTSFilter, then BaseHrefFilter, without the two REQUEST-only filters.
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"ResourceCacheControlFilter",
				"/*",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"HSTSFilter",
				"/*",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"HSTSFilter",
				"/*",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"BaseHrefFilter",
				"/ui/*",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"BaseHrefFilter",
				"/ui/*",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v2",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v2",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v2/",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v2/",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v1",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v1",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v1/",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/registry/v1/",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v6",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v6",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v6/",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v6/",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v7",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v7",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v7/",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ccompat/v7/",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ibmcompat/v1",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ibmcompat/v1",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ibmcompat/v1/",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/ibmcompat/v1/",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/cncf/v0",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/cncf/v0",
				DispatcherType.valueOf("FORWARD")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/cncf/v0/",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterURLMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"SpecUrlFilter",
				"/apis/cncf/v0/",
				DispatcherType.valueOf("FORWARD")
			);
			// RESTEasy's filter is registered under the name javax.ws.rs.core.Application, a plain
			// string that the three name mappings below must repeat exactly.
			deployment = context.getValue("proxykey257");
			filterClass = Class.forName(
				"io.quarkus.resteasy.runtime.ResteasyFilter",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			context.putValue(
				"proxykey277",
				recorder.registerFilter(
					((RuntimeValue)deployment),
					"javax.ws.rs.core.Application",
					filterClass,
					true,
					((BeanContainer)beanContainer),
					null
				)
			);
			// Mapped by servlet name instead of URL: the filter joins a chain only when the target
			// servlet is named default, which none of the three servlets registered above is. Per
			// the Servlet specification, name-mapped filters run after all URL-mapped ones.
			recorder.addFilterServletNameMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"javax.ws.rs.core.Application",
				"default",
				DispatcherType.valueOf("REQUEST")
			);
			recorder.addFilterServletNameMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"javax.ws.rs.core.Application",
				"default",
				DispatcherType.valueOf("FORWARD")
			);
			// Unlike every URL-mapped filter here, this one also covers INCLUDE dispatches, giving
			// it REQUEST, FORWARD and INCLUDE.
			recorder.addFilterServletNameMapping(
				((RuntimeValue)context.getValue("proxykey257")),
				"javax.ws.rs.core.Application",
				"default",
				DispatcherType.valueOf("INCLUDE")
			);
			// Init parameters are plain key and value strings, handed to the recorder one call at
			// a time in this order.
			recorder.addServletInitParameter(
				((RuntimeValue)context.getValue("proxykey257")),
				"resteasy.injector.factory",
				"io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory"
			);
			// One string of fully qualified class names separated by commas with no spaces; adding
			// a provider means appending another name in that same form.
			recorder.addServletInitParameter(
				((RuntimeValue)context.getValue("proxykey257")),
				"resteasy.providers",
				"io.quarkus.resteasy.runtime.ForbiddenExceptionMapper,io.quarkus.resteasy.runtime.CompositeExceptionMapper,io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver,io.apicurio.registry.rest.CompatibilityV1ApiRequestFilter,io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper,io.quarkus.resteasy.runtime.vertx.JsonObjectWriter,io.quarkus.restclient.runtime.PathFeatureHandler,io.quarkus.resteasy.runtime.SecurityContextFilter,io.quarkus.resteasy.runtime.vertx.JsonArrayWriter,io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper,org.jboss.resteasy.microprofile.client.publisher.MpPublisherMessageBodyReader,io.apicurio.registry.metrics.RestMetricsResponseFilter,io.apicurio.common.apps.logging.audit.HttpRequestsAuditFilter,io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper,io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper,io.apicurio.registry.rest.RegistryExceptionMapper,io.quarkus.restclient.runtime.PathTemplateInjectionFilter,io.apicurio.registry.metrics.health.readiness.ResponseTimeoutReadinessCheck,io.apicurio.registry.content.ContentHandleMessageBodyWriter,io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer,io.quarkus.resteasy.runtime.vertx.JsonArrayReader,io.quarkus.resteasy.runtime.vertx.JsonObjectReader"
			);
			// Same comma-separated form, listing resource implementation classes from the rest v1
			// and v2, ccompat v6 and v7, cncf and ibmcompat packages.
			recorder.addServletInitParameter(
				((RuntimeValue)context.getValue("proxykey257")),
				"resteasy.scanned.resources",
				"io.apicurio.registry.ccompat.rest.v6.impl.SchemasResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.ContextResourceImpl,io.apicurio.registry.ccompat.rest.v6.impl.ConfigResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.SubjectVersionsResourceImpl,io.apicurio.registry.cncf.schemaregistry.impl.SchemagroupsResourceImpl,io.apicurio.registry.ccompat.rest.v6.impl.SubjectVersionsResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.CompatibilityResourceImpl,io.apicurio.registry.rest.v2.IdsResourceImpl,io.apicurio.registry.rest.v2.UsersResourceImpl,io.apicurio.registry.rest.v2.GroupsResourceImpl,io.apicurio.registry.rest.v1.ArtifactsResourceImpl,io.apicurio.registry.ccompat.rest.v6.impl.SubjectsResourceImpl,io.apicurio.registry.rest.v2.SearchResourceImpl,io.apicurio.registry.rest.v1.SearchResourceImpl,io.apicurio.registry.rest.v2.DownloadsResourceImpl,io.apicurio.registry.rest.v1.RulesResourceImpl,io.apicurio.registry.ccompat.rest.v6.impl.ModeResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.SubjectsResourceImpl,io.apicurio.registry.rest.v1.IdsResourceImpl,io.apicurio.registry.rest.v2.AdminResourceImpl,io.apicurio.registry.rest.v2.SystemResourceImpl,io.apicurio.registry.ccompat.rest.v6.impl.CompatibilityResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.ExporterResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.ConfigResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.ModeResourceImpl,io.apicurio.registry.ccompat.rest.v7.impl.SchemasResourceImpl,io.apicurio.registry.ibmcompat.api.Api"
			);
			// Passed as the text true, not a boolean, since every init parameter value here is a
			// String.
			recorder.addServletInitParameter(
				((RuntimeValue)context.getValue("proxykey257")),
				"resteasy.use.builtin.providers",
				"true"
			);
			recorder.addServletInitParameter(
				((RuntimeValue)context.getValue("proxykey257")),
				"resteasy.servlet.mapping.prefix",
				"/"
			);
			// A single class name, so no separator is needed.
			recorder.addServletInitParameter(
				((RuntimeValue)context.getValue("proxykey257")),
				"resteasy.unwrapped.exceptions",
				"io.quarkus.arc.ArcUndeclaredThrowableException"
			);
			// Registers HttpSessionContext as a listener; unlike the servlets and filters it gets
			// no name and no mapping, and its result is not kept in the context.
			deployment = context.getValue("proxykey257");
			Class listenerClass = Class.forName(
				"io.quarkus.undertow.runtime.HttpSessionContext",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			beanContainer = context.getValue("proxykey247");
			recorder.registerListener(
				((RuntimeValue)deployment),
				listenerClass,
				((BeanContainer)beanContainer)
			);
			// Empty set passed as the handled types; nothing is added to it before the call.
			Set handlesTypes = new HashSet();
			deployment = context.getValue("proxykey257");
			// Loaded and initialized like the servlet classes, so a missing class stops deploy_2
			// before the container boots.
			Class initializerClass = Class.forName(
				"io.sentry.servlet.SentryServletContainerInitializer",
				true,
				Thread.currentThread().getContextClassLoader()
			);
			// Attaches the initializer and its empty handled-types set to the deployment fetched
			// just above.
			recorder.addServletContainerInitializer(
				((RuntimeValue)deployment),
				initializerClass,
				handlesTypes
			);
			// Boots the container last, after every servlet, filter, mapping, parameter, listener
			// and initializer above has been handed to the recorder. It takes the deployment and
			// bean container by their keys, a second lookup of LaunchMode NORMAL and the shutdown
			// context, and stores its result as proxykey281, which this class does not read.
			context.putValue(
				"proxykey281",
				recorder.bootServletContainer(
					((RuntimeValue)context.getValue("proxykey257")),
					((BeanContainer)context.getValue("proxykey247")),
					LaunchMode.valueOf("NORMAL"),
					((ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"))
				)
			);
		} catch (Throwable t) {
			// Rethrows the original throwable unwrapped, whether checked or not. Nothing
			// registered before the failure is undone, so the deployment under proxykey257 may be
			// left partly configured.
			throw doThrow(t);
		}
	}

	/**
	 * Supplies the state array for one deploy call; its length of 4 limits the parts to slots 0
	 * through 3, and writing slot 4 without enlarging it would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Object[] $quarkus$createArray() {
		return new Object[4];
	}
}
